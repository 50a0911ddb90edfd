/*
 * Logs in as DBADMIN before each test and exercises the SQL console and the button that adds a GS
 * account. Executer fills the result table from the typed query, or shows the server's error in a
 * message dialog. Either way, the count of server connections returns to its value from before the
 * query.
 */
package com.jalvodex.perspective.dbadmin;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.Table;
import com.jalvodex.dialog.Teacher;

import java.awt.Container;
import java.sql.SQLException;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 26 and 27: the SQL console and the GS account. */
class DatabaseAdminTest {
	private DatabaseAdmin _admin;

	@BeforeEach
	void loginAsDbAdmin() throws Exception {
		reset();
		_admin = perspective(DatabaseAdmin.class, "DBADMIN", "dbadmin");
	}

	/** The server's connections of the jalvodex account, this one's included. */
	private static String connections() {
		try {
			return one("SELECT count(*) FROM information_schema.processlist WHERE user = 'jalvodex'");
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void executerShowsTheResultOrTheErrorAndClosesItsConnection() throws Exception {
		String before = connections();
		Table result = find(_admin, Table.class, t -> true);
		JTextArea query = find(_admin, JTextArea.class, t -> true);
		edt(() -> {
			query.setText("SELECT c_id, c_group FROM t_group ORDER BY c_id");
			button(_admin, "Executer").doClick();
		});
		// reset leaves t_group untouched, so its five rows are there, DBADMIN fifth by id.
		waitFor(() -> result.getRowCount() == 5);
		assertEquals(2, result.getColumnCount());
		assertEquals("c_group", result.getColumnName(1));
		assertEquals("DBADMIN", result.getValueAt(4, 1));
		// The console's connection may close only after the rows show, so the count is polled
		// rather than checked at once.
		waitFor(() -> before.equals(connections()));

		edt(() -> {
			query.setText("SELEC nothing");
			button(_admin, "Executer").doClick();
		});
		JDialog error = window(JDialog.class);
		assertNotNull(find(error, JOptionPane.class, p -> String.valueOf(p.getMessage()).contains("SQL syntax")));
		edt(error::dispose);
		// A failed query leaves the result table with no rows.
		assertEquals(0, result.getRowCount());
		waitFor(() -> before.equals(connections()));
	}

	@Test
	void theButtonUnderTheConsoleAddsAGsAccount() throws Exception {
		Container panel = button(_admin, "Executer").getParent();
		// The GS button has no text and sits directly in the console's panel, not inside a nested
		// container.
		AbstractButton gs = find(panel, JButton.class, b -> b.getText().isEmpty() && b.getParent() == panel);
		clickLater(gs);
		Teacher dialog = window(Teacher.class);
		edt(() -> {
			type(dialog, "_nom", "Nadia", "_prenom", "Alaoui", "_pptr", "GS7");
			button(dialog, "Ok").doClick();
		});
		assertFalse(dialog.isShowing());
		// The new account's password is the date stored for it in t_teacher, and its group is 2.
		String date = one("SELECT c_date FROM t_teacher WHERE c_pptr = 'GS7' AND c_first_name = 'Nadia'");
		assertNotNull(date);
		assertEquals("2", one("SELECT c_group FROM t_user WHERE c_username = 'GS7' AND c_password = '" + date + "'"));
	}
}
