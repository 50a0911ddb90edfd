/*
 * Exercises the ELEVE tab of the GS perspective, with class 2SNB chosen before each test. The list
 * and the detail table show that class's students. Plus and edit open the Student dialog, and
 * minus deletes the selected student. The CSV import adds students with their logins. Each new
 * student gets a t_user row in group 4 whose password is its birth date.
 */
package com.jalvodex.perspective.gs;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.dialog.Csv;
import com.jalvodex.dialog.Student;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 9 to 13: the ELEVE tab of the GS perspective. */
class GeneralStudentTest {
	private GeneralStudent _panel;
	private List<?> _list;

	@BeforeEach
	void loginAsGsAndChooseAClass() throws Exception {
		school();
		_panel = find(perspective(GeneralPerspective.class, "GS1", "gs"), GeneralStudent.class, p -> true);
		ComboBox<?> classes = find(_panel, ComboBox.class, c -> true);
		_list = find(_panel, List.class, l -> true);
		// Selecting on the event thread fills the list and table before the test body runs.
		edt(() -> classes.setSelectedItem("2SNB"));
	}

	@Test
	void aClassShowsItsStudentsAndTheirDetails() throws Exception {
		Table table = find(_panel, Table.class, t -> true);
		assertEquals(2, _list.getModel().getSize());
		assertEquals("Hind Saidi", _list.getModel().getElementAt(1));
		// The tooltip of item 1 is ST2's t_student id.
		assertEquals("2", _list.getToolTipText(1));
		assertEquals(2, table.getRowCount());
		assertEquals("Adress", table.getColumnName(5));
		for (int c = 0; c < 6; c++)
			assertEquals(new String[] { "Hind", "Saidi", "ST2", "2005-05-06", "0611", "Fes" }[c], table.getValueAt(1, c));
	}

	@Test
	void addInsertsTheStudentAndItsLogin() throws Exception {
		clickLater(iconButton(_panel, "plus.png"));
		Student dialog = window(Student.class);
		edt(() -> {
			type(dialog, "_nom", "Yassine", "_prenom", "Berrada", "_cne", "ST5", "_tel", "0655", "_adress", "Tanger");
			date(dialog, "_date", "2006-04-05");
			((ComboBox<?>) field(dialog, "_class")).setSelectedItem("1GIA");
			button(dialog, "Ok").doClick();
		});
		assertFalse(dialog.isShowing());
		assertEquals("2 2006-04-05 Tanger", one("SELECT concat_ws(' ', c_class, c_date, c_adress) FROM t_student WHERE c_cne = 'ST5'"));
		assertEquals("4", one("SELECT c_group FROM t_user WHERE c_username = 'ST5' AND c_password = '2006-04-05'"));
	}

	@Test
	void editLoadsTheStudentAndKeepsItsDate() throws Exception {
		edt(() -> _list.setSelectedIndex(1));
		clickLater(iconButton(_panel, "edit.png"));
		Student dialog = window(Student.class);
		assertEquals("Hind", texts(dialog, "_nom")[0]);
		edt(() -> {
			type(dialog, "_tel", "0699");
			button(dialog, "Ok").doClick();
		});
		edt(dialog::dispose);
		// Only the phone changed; c_date and c_class keep the values the dialog loaded.
		assertEquals("0699 2005-05-06 1", one("SELECT concat_ws(' ', c_tel, c_date, c_class) FROM t_student WHERE c_id = 2"));
	}

	@Test
	void deleteRemovesTheSelectedStudentAndNothingWhenNoneIsSelected() throws Exception {
		edt(() -> _list.clearSelection());
		clickLater(iconButton(_panel, "minus.png"));
		// An empty event-thread task makes the test wait until the click queued by clickLater has
		// run, so the count is read after it.
		edt(() -> {});
		assertEquals("3", one("SELECT count(*) FROM t_student"));

		edt(() -> _list.setSelectedIndex(0));
		edt(() -> iconButton(_panel, "minus.png").doClick());
		// With row 0 selected the click deletes ST1, and the list drops its item, leaving ST2's id
		// 2 at index 0.
		assertNull(one("SELECT c_id FROM t_student WHERE c_id = 1"));
		assertEquals(1, _list.getModel().getSize());
		assertEquals("2", _list.getToolTipText(0));
	}

	@Test
	void csvImportInsertsTheStudentsAndTheirLoginsOrNoneWhenARowFails() throws Exception {
		clickLater(iconButton(_panel, "file_extension_txt.png"));
		Csv dialog = window(Csv.class);
		// Two data rows; 2006-02-31 is not a real date.
		loadCsv(dialog, "nom,prenom,cne,date,classe,tel,adress", "Sami,Fikri,ST8,2006-01-01,1GIA,0633,Tanger",
				"Lina,Kabbaj,ST9,2006-02-31,2SNB,0644,Agadir");
		// the second row's date does not exist: the error shows and the first row is not kept
		clickLater(button(dialog, "Ok"));
		// After the error dialog is closed the count is still 3, so the valid first row was not
		// kept either.
		edt(window(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null)::dispose);
		assertEquals("3", one("SELECT count(*) FROM t_student"));
		Table table = field(dialog, "table");
		edt(() -> {
			// Fixing the date in row 1, column 3 lets the whole import go through.
			table.setValueAt("2006-02-02", 1, 3);
			button(dialog, "Ok").doClick();
		});
		edt(dialog::dispose);
		assertEquals("2", one("SELECT c_class FROM t_student WHERE c_cne = 'ST8'"));
		// Class names are stored as ids: 1GIA as 2, 2SNB as 1.
		assertEquals("1", one("SELECT c_class FROM t_student WHERE c_cne = 'ST9'"));
		assertEquals("4", one("SELECT c_group FROM t_user WHERE c_username = 'ST9' AND c_password = '2006-02-02'"));
	}
}
