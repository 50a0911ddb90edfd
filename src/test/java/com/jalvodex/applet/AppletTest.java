/*
 * Drives the applet end to end through Host: each test empties the tables, starts an applet with
 * or without a Config.txt codebase, fills the login form on the event thread, then polls until a
 * perspective or a red status label shows. The account's group decides which perspective class
 * opens. A failed login, from a bad password or an unreachable server, leaves no perspective in
 * the component tree. Disconnect hides the perspective and brings back the login form, its user
 * name still filled in.
 */
package com.jalvodex.applet;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.perspective.DefaultPerspective;
import com.jalvodex.perspective.admin.AdminPerspective;
import com.jalvodex.perspective.dbadmin.DatabaseAdmin;
import com.jalvodex.perspective.gs.GeneralPerspective;
import com.jalvodex.perspective.student.StudentPerspective;
import com.jalvodex.perspective.teacher.TeacherPerspective;

import java.awt.Color;
import java.net.InetAddress;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 to 4: the start, the login by group and the disconnect. */
class AppletTest {

	/**
	 * Runs before every test, so accounts and rows from earlier tests never carry over; only
	 * DBADMIN is left.
	 */
	@BeforeEach
	void clean() throws Exception {
		reset();
	}

	/**
	 * Reads the user name field of the visible Login; the filter skips the password field, which
	 * is also a JTextField.
	 */
	private static String userField(Applet applet) {
		Login login = find(applet, Login.class, l -> l.isVisible());
		return find(login, JTextField.class, f -> !(f instanceof JPasswordField)).getText();
	}

	/**
	 * Polls for any visible perspective, then looks it up again, because waitFor gives back no
	 * value.
	 */
	private static DefaultPerspective perspective(Applet applet) throws Exception {
		waitFor(() -> find(applet, DefaultPerspective.class, p -> p.isVisible()) != null);
		return find(applet, DefaultPerspective.class, p -> p.isVisible());
	}

	@Test
	void startWithConfigFile() throws Exception {
		// The username parameter prefills the login form, while host, port and db come from
		// Config.txt in the repo root and may arrive after start returns, hence the wait on getDb.
		Applet applet = start("username=DBADMIN");
		waitFor(() -> "jalvodex".equals(applet.getDb()));
		assertEquals("localhost", applet.getHost());
		assertEquals("3306", applet.getPort());
		assertEquals("com.alee.laf.WebLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		assertEquals("DBADMIN", userField(applet));
	}

	@Test
	void startWithoutConfigFileTakesTheParameters(@TempDir Path noConfig) throws Exception {
		// The temp directory has no Config.txt, so the settings come from the parameters; the
		// login then proves they reach the database.
		Applet applet = start(noConfig.toFile(), "username=DBADMIN", "user=jalvodex", "pass=jalvodex",
				"host=127.0.0.1", "port=3306", "db=jalvodex");
		assertEquals("127.0.0.1", applet.getHost());
		assertEquals("DBADMIN", userField(applet));
		login(applet, "DBADMIN", "dbadmin");
		assertInstanceOf(DatabaseAdmin.class, perspective(applet));
	}

	@Test
	void eachGroupOpensItsPerspective() throws Exception {
		// school() gives one account per group (ST1 4, TE1 3, GS1 2, AD1 1, DBADMIN 5); accounts
		// and expected are paired by index.
		school();
		String[][] accounts = { { "ST1", "2005-01-02" }, { "TE1", "1980-03-04" }, { "GS1", "gs" }, { "AD1", "ad" },
				{ "DBADMIN", "dbadmin" } };
		Class<?>[] expected = { StudentPerspective.class, TeacherPerspective.class, GeneralPerspective.class,
				AdminPerspective.class, DatabaseAdmin.class };
		for (int i = 0; i < accounts.length; i++) {
			// A fresh applet for each account, so every login starts from an empty form.
			Applet applet = start();
			login(applet, accounts[i][0], accounts[i][1]);
			assertEquals(expected[i], perspective(applet).getClass());
		}
	}

	@Test
	void wrongPasswordShowsTheRedMessage() throws Exception {
		Applet applet = start("username=DBADMIN");
		login(applet, "DBADMIN", "wrong");
		Login login = find(applet, Login.class, l -> l.isVisible());
		// The status label is set after the login query, so the test polls for it before checking
		// its text and colour.
		waitFor(() -> find(login, JLabel.class, l -> l.getText().startsWith("mot de passe")) != null);
		JLabel stat = find(login, JLabel.class, l -> l.getText().startsWith("mot de passe"));
		assertEquals("mot de passe ou nom d'utilisateur incorrect", stat.getText());
		assertEquals(Color.RED, stat.getForeground());
		assertNull(find(applet, DefaultPerspective.class, p -> true));
	}

	@Test
	void aDatabaseErrorAtLoginShowsTheRedMessage(@TempDir Path noConfig) throws Exception {
		// No server listens on port 1, so the connection fails and the label starting with
		// "connexion" shows instead of the password message.
		Applet applet = start(noConfig.toFile(), "user=jalvodex", "pass=jalvodex", "host=127.0.0.1", "port=1", "db=jalvodex");
		login(applet, "DBADMIN", "dbadmin");
		Login login = find(applet, Login.class, l -> l.isVisible());
		waitFor(() -> find(login, JLabel.class, l -> l.getText().startsWith("connexion")) != null);
		assertEquals(Color.RED, find(login, JLabel.class, l -> l.getText().startsWith("connexion")).getForeground());
		assertNull(find(applet, DefaultPerspective.class, p -> true));
	}

	@Test
	void disconnectBringsTheLoginBack() throws Exception {
		Applet applet = start("username=DBADMIN");
		login(applet, "DBADMIN", "dbadmin");
		DefaultPerspective perspective = perspective(applet);
		// The perspective shows the local address after "@" in a label.
		String address = "@" + InetAddress.getLocalHost().getHostAddress();
		assertNotNull(find(perspective, JLabel.class, l -> address.equals(l.getText())));
		edt(() -> button(perspective, "Disconnect").doClick());
		// The click ran inside invokeAndWait, so by now the perspective is hidden and the login is
		// back.
		assertFalse(perspective.isVisible());
		assertEquals("DBADMIN", userField(applet));
	}
}
