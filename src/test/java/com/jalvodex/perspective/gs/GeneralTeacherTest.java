/*
 * Tests the teacher panel of the general perspective against the school database. Setup seeds the
 * school, adds a third teacher with id 3, logs in as GS1, and selects Math so that each test
 * starts from that subject's list. The tests drive the plus, edit, minus and CSV buttons, then
 * check the list and the rows in t_teacher and t_user through one(...). Dialogs are opened with
 * clickLater and fetched with window(...), and their fields are filled and buttons clicked inside
 * edt.
 */
package com.jalvodex.perspective.gs;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.dialog.Csv;
import com.jalvodex.dialog.Teacher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 14 to 18: the Prof tab of the GS perspective. */
class GeneralTeacherTest {
	private GeneralTeacher _panel;
	private List<?> _list;

	@BeforeEach
	void loginAsGsAndChooseASubject() throws Exception {
		school();
		exec("INSERT INTO t_teacher VALUES (3, 'Leila', 'Mansouri', 'TE3', '1982-06-07', 1, '0722', 'Meknes')");
		_panel = find(perspective(GeneralPerspective.class, "GS1", "gs"), GeneralTeacher.class, p -> true);
		ComboBox<?> subjects = find(_panel, ComboBox.class, c -> true);
		_list = find(_panel, List.class, l -> true);
		edt(() -> subjects.setSelectedItem("Math"));
	}

	/**
	 * Every teacher filled here gets the first name "Test" and the subject Physique, which is
	 * stored as c_matiere 2.
	 */
	private static void fill(Teacher dialog, String nom, String pptr, String day) {
		type(dialog, "_nom", nom, "_prenom", "Test", "_pptr", pptr);
		date(dialog, "_date", day);
		((ComboBox<?>) field(dialog, "_matiere")).setSelectedItem("Physique");
	}

	@Test
	void aSubjectShowsItsTeachers() throws Exception {
		assertEquals(2, _list.getModel().getSize());
		assertEquals("Sara Bennani", _list.getModel().getElementAt(0));
		// The tooltip of index 1 carries the id of the teacher inserted in setup.
		assertEquals("3", _list.getToolTipText(1));
	}

	@Test
	void addWithNewThenOk() throws Exception {
		clickLater(iconButton(_panel, "plus.png"));
		Teacher dialog = window(Teacher.class);
		edt(() -> {
			fill(dialog, "Hamza", "TE5", "1991-01-01");
			button(dialog, "New").doClick();
		});
		// New saves the form, keeps the dialog open and clears its fields, so a second teacher can
		// be entered in the same dialog.
		assertTrue(dialog.isShowing());
		assertEquals("", texts(dialog, "_nom")[0]);
		edt(() -> {
			fill(dialog, "Salma", "TE6", "1992-02-02");
			button(dialog, "Ok").doClick();
		});
		assertFalse(dialog.isShowing());
		// The value typed into _nom is stored in c_first_name, and the Physique choice is stored
		// as 2.
		assertEquals("2 1991-01-01", one("SELECT concat_ws(' ', c_matiere, c_date) FROM t_teacher WHERE c_pptr = 'TE5' AND c_first_name = 'Hamza'"));
		// A login is made with the pptr as username, the date as password and group 3.
		assertEquals("3", one("SELECT c_group FROM t_user WHERE c_username = 'TE5' AND c_password = '1991-01-01'"));
		assertEquals("3", one("SELECT c_group FROM t_user WHERE c_username = 'TE6' AND c_password = '1992-02-02'"));
	}

	@Test
	void editLoadsTheTeacherAndKeepsItsDate() throws Exception {
		edt(() -> _list.setSelectedIndex(1));
		clickLater(iconButton(_panel, "edit.png"));
		Teacher dialog = window(Teacher.class);
		assertEquals("Leila", texts(dialog, "_nom")[0]);
		edt(() -> {
			type(dialog, "_tel", "0799");
			button(dialog, "Ok").doClick();
		});
		edt(dialog::dispose);
		// The date and subject survive the edit, and only the phone changes.
		assertEquals("0799 1982-06-07 1", one("SELECT concat_ws(' ', c_tel, c_date, c_matiere) FROM t_teacher WHERE c_id = 3"));
		// The student with the same id 3 keeps its values.
		assertEquals("Omar 0622", one("SELECT concat_ws(' ', c_first_name, c_tel) FROM t_student WHERE c_id = 3"));
	}

	@Test
	void deleteRemovesTheSelectedTeacherAndNothingWhenNoneIsSelected() throws Exception {
		clickLater(iconButton(_panel, "minus.png"));
		// The empty edt call runs after the queued click, so the count below sees its effect; the
		// count stays 3 (two seeded teachers plus Leila).
		edt(() -> {});
		assertEquals("3", one("SELECT count(*) FROM t_teacher"));

		edt(() -> _list.setSelectedIndex(1));
		edt(() -> iconButton(_panel, "minus.png").doClick());
		assertNull(one("SELECT c_id FROM t_teacher WHERE c_id = 3"));
		// The row leaves both the table and the list, leaving Sara Bennani alone.
		assertEquals(1, _list.getModel().getSize());
	}

	@Test
	void csvImportInsertsTheTeachersAndTheirLogins() throws Exception {
		clickLater(iconButton(_panel, "file_extension_txt.png"));
		Csv dialog = window(Csv.class);
		// A header line and two rows; the subject names map to ids, Physique to 2 and Math to 1.
		loadCsv(dialog, "nom,prenom,pptr,date,matiere,tel,adress", "Rita,Chraibi,TE8,1990-01-01,Physique,0655,Oujda",
				"Adil,Naciri,TE9,1985-02-02,Math,0666,Safi");
		edt(() -> button(dialog, "Ok").doClick());
		edt(dialog::dispose);
		assertEquals("2", one("SELECT c_matiere FROM t_teacher WHERE c_pptr = 'TE8'"));
		assertEquals("1", one("SELECT c_matiere FROM t_teacher WHERE c_pptr = 'TE9'"));
		assertEquals("3", one("SELECT c_group FROM t_user WHERE c_username = 'TE8' AND c_password = '1990-01-01'"));
	}
}
