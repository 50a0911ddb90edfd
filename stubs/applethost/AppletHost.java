/*
 * Stand-in applet host: not part of the program. It does the applet viewer's part and no more,
 * since no browser plug-in or appletviewer runs on JDK 17: a window holding a new
 * com.jalvodex.applet.Applet, whose parameters are the name=value pairs of the command line and
 * whose codebase is the working directory, then init() and start().
 */
package applethost;

import com.jalvodex.applet.Applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost implements AppletStub {
	private final Map<String, String> _params = new HashMap<String, String>();
	private final URL _codeBase;

	public AppletHost(File codeBase, String... args) throws MalformedURLException {
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq > 0)
				_params.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		_codeBase = codeBase.getAbsoluteFile().toURI().toURL();
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return _codeBase;
	}

	@Override
	public URL getCodeBase() {
		return _codeBase;
	}

	@Override
	public String getParameter(String name) {
		return _params.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return null;
	}

	@Override
	public void appletResize(int width, int height) {
	}

	public static void main(String... args) throws Exception {
		Applet applet = new Applet();
		applet.setStub(new AppletHost(new File(""), args));
		JFrame frame = new JFrame("Applet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(900, 650);
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
