package com.jalvodex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import applethost.AppletHost;
import com.jalvodex.applet.Applet;
import com.jalvodex.applet.Login;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the applet as the stand-in host does, drives its screens, and reaches the MariaDB that
 * db/start.sh started.
 */
public final class Host {
	public static final String URL = "jdbc:mariadb://localhost:3306/jalvodex";

	/** A started applet, its codebase the repo root (with Config.txt), its params name=value. */
	public static Applet start(String... params) throws Exception {
		return start(new File(""), params);
	}

	public static Applet start(File codeBase, String... params) throws Exception {
		Applet applet = new Applet();
		applet.setStub(new AppletHost(codeBase, params));
		applet.init();
		applet.start();
		waitFor(() -> applet.getPass() != null);
		return applet;
	}

	/** Fills the login form of the applet and presses Ok. */
	public static void login(Applet applet, String user, String pass) throws Exception {
		Login login = find(applet, Login.class, l -> l.isVisible());
		edt(() -> {
			find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
			find(login, JPasswordField.class, f -> true).setText(pass);
			button(login, "Ok").doClick();
		});
	}

	public static Connection sql() throws SQLException {
		return DriverManager.getConnection(URL, "jalvodex", "jalvodex");
	}

	/** Empties every table but t_group, and puts the DBADMIN account back. */
	public static void reset() throws SQLException {
		try (Connection c = sql(); Statement s = c.createStatement()) {
			for (String t : new String[] { "t_user", "t_student", "t_teacher", "t_filiere", "t_niveau", "t_class",
					"t_matiere", "t_affectation", "t_note", "t_absence" })
				s.executeUpdate("DELETE FROM " + t);
			s.executeUpdate("INSERT INTO t_user VALUES ('DBADMIN', 'dbadmin', 5)");
		}
	}

	/** Runs statements, and gives the generated id of the last insert. */
	public static int exec(String... statements) throws SQLException {
		int id = 0;
		try (Connection c = sql(); Statement s = c.createStatement()) {
			for (String st : statements) {
				s.executeUpdate(st, Statement.RETURN_GENERATED_KEYS);
				ResultSet keys = s.getGeneratedKeys();
				if (keys.next())
					id = keys.getInt(1);
			}
		}
		return id;
	}

	/** The first column of the first row, or null. */
	public static String one(String query) throws SQLException {
		try (Connection c = sql(); ResultSet rs = c.createStatement().executeQuery(query)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Waits for a showing window of that type, such as a modal dialog opened off the test thread. */
	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Clicks a button later on the event thread, for one that opens a modal dialog. */
	public static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
