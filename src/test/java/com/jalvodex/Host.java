package com.jalvodex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import applethost.AppletHost;
import com.alee.extended.date.WebDateField;
import com.jalvodex.applet.Applet;
import com.jalvodex.applet.Login;
import com.jalvodex.component.Table;
import com.jalvodex.dialog.Csv;
import com.jalvodex.perspective.DefaultPerspective;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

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

	/**
	 * Empties the tables, then puts in a school: classes 2SNB (id 1) and 1GIA (id 2), subjects Math
	 * (1) and Physique (2), students ST1 and ST2 in 2SNB and ST3 in 1GIA, teachers TE1 (Math, both
	 * classes) and TE2 (Physique), their notes and absences; each logs in with its date.
	 */
	public static void school() throws SQLException {
		reset();
		exec("INSERT INTO t_filiere VALUES (1, 'SN'), (2, 'GI')",
				"INSERT INTO t_niveau VALUES (1, 1, 1), (2, 2, 1), (3, 1, 2)",
				"INSERT INTO t_class VALUES (1, 2, 1, 'B'), (2, 1, 2, 'A')",
				"INSERT INTO t_matiere VALUES (1, 'Math'), (2, 'Physique')",
				"INSERT INTO t_student VALUES (1, 'Ali', 'Amri', 'ST1', '2005-01-02', 1, '0600', 'Rabat'),"
						+ " (2, 'Hind', 'Saidi', 'ST2', '2005-05-06', 1, '0611', 'Fes'), (3, 'Omar', 'Tazi', 'ST3', '2004-07-08', 2, '0622', 'Sale')",
				"INSERT INTO t_teacher VALUES (1, 'Sara', 'Bennani', 'TE1', '1980-03-04', 1, '0700', 'Rabat'),"
						+ " (2, 'Karim', 'Idrissi', 'TE2', '1975-09-10', 2, '0711', 'Fes')",
				"INSERT INTO t_affectation VALUES (1, 1), (2, 1), (1, 2)",
				"INSERT INTO t_user VALUES ('ST1', '2005-01-02', 4), ('ST2', '2005-05-06', 4), ('ST3', '2004-07-08', 4),"
						+ " ('TE1', '1980-03-04', 3), ('TE2', '1975-09-10', 3), ('GS1', 'gs', 2), ('AD1', 'ad', 1)",
				"INSERT INTO t_note VALUES (1, 1, 15, 'Controle 1', '2026-11-02'), (2, 1, 12, 'Controle 1', '2026-11-02'),"
						+ " (1, 2, 9, 'TP', '2026-11-05')",
				"INSERT INTO t_absence VALUES ('2026-10-01', '2026-10-03', 3, 1, 1), ('2026-11-10', '2026-11-10', 1, 0, 1),"
						+ " ('2026-10-01', '2026-10-02', 2, 2, 2)");
	}

	/** Starts the applet, logs in and gives the perspective that opens. */
	public static <T extends DefaultPerspective> T perspective(Class<T> type, String user, String pass) throws Exception {
		Applet applet = start();
		login(applet, user, pass);
		waitFor(() -> find(applet, type, p -> p.isVisible()) != null);
		return find(applet, type, p -> true);
	}

	/** A mouse click, for the lists that act on mouseClicked. */
	public static void click(Component c) throws Exception {
		edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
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

	/** The components of that type under root, menus' items included, in the order they were added. */
	public static <T> java.util.List<T> all(Container root, Class<T> type) {
		java.util.List<T> found = new ArrayList<>();
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		return all(root, type).stream().filter(test).findFirst().orElse(null);
	}

	/** The button that shows that WebLaF icon, e.g. "edit.png". */
	public static JButton iconButton(Container root, String icon) {
		return find(root, JButton.class, b -> b.getIcon() instanceof ImageIcon
				&& ((ImageIcon) b.getIcon()).getDescription().endsWith("/" + icon));
	}

	/** Loads a CSV file in the dialog through its Load button and file chooser. */
	public static void loadCsv(Csv dialog, String... lines) throws Exception {
		File file = File.createTempFile("import", ".csv");
		file.deleteOnExit();
		Files.write(file.toPath(), Arrays.asList(lines));
		clickLater(button(dialog, "Load"));
		JDialog chooserDialog = window(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null);
		JFileChooser chooser = find(chooserDialog, JFileChooser.class, c -> true);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		Table table = field(dialog, "table");
		waitFor(() -> table.getRowCount() == lines.length - 1);
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Waits for a showing window of that type, such as a modal dialog opened off the test thread. */
	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		return window(type, w -> true);
	}

	public static <T extends Window> T window(Class<T> type, Predicate<T> test) throws InterruptedException {
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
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

	/** A private field of a screen, as a user reaches it by sight. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Types text into the named text fields of a screen: name, text, name, text ... */
	public static void type(Object screen, String... nameText) {
		for (int i = 0; i < nameText.length; i += 2)
			((JTextComponent) field(screen, nameText[i])).setText(nameText[i + 1]);
	}

	/** The texts of the named text fields of a screen. */
	public static String[] texts(Object screen, String... names) {
		String[] texts = new String[names.length];
		for (int i = 0; i < names.length; i++)
			texts[i] = ((JTextComponent) field(screen, names[i])).getText();
		return texts;
	}

	/** Picks a date in a WebDateField of a screen. */
	public static void date(Object screen, String name, String day) {
		try {
			((WebDateField) field(screen, name)).setDate(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
