/*
 * Tests the teacher perspective for TE1, whose password is the birth date shown in its info panel.
 * The notes panel narrows in two steps: a class picked in the combo box fills the date list, and a
 * clicked date fills the grades table with TE1's subject only. The note dialog, opened from the
 * first toolbar button, writes one t_note row per student of the chosen class.
 */
package com.jalvodex.perspective.teacher;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.dialog.Note;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 20 to 22, logged in as TE1, who teaches Math in 2SNB and 1GIA. */
class TeacherPerspectiveTest {
	private TeacherPerspective _teacher;

	@BeforeEach
	void loginAsTeacher() throws Exception {
		school();
		_teacher = perspective(TeacherPerspective.class, "TE1", "1980-03-04");
	}

	@Test
	void infoShowsTheTeachersRowAndSubject() throws Exception {
		TeacherInfo info = find(_teacher, TeacherInfo.class, p -> true);
		assertArrayEquals(new String[] { "Sara", "Bennani", "TE1", "1980-03-04", "Math" },
				texts(info, "_nom", "_prenom", "_pptr", "_date", "_matiere"));
	}

	@Test
	void notesShowTheDatesOfAClassThenTheGradesOfTheSubjectThatDay() throws Exception {
		TeacherNotes notes = find(_teacher, TeacherNotes.class, p -> true);
		@SuppressWarnings("unchecked")
		ComboBox<String> classes = find(notes, ComboBox.class, c -> true);
		@SuppressWarnings("unchecked")
		List<String> dates = find(notes, List.class, l -> true);
		Table grades = find(notes, Table.class, t -> true);
		edt(() -> classes.setSelectedItem("2SNB"));
		assertEquals(2, dates.getModel().getSize());
		// The list is filled as soon as a class is selected, with no click, and 2026-11-02 comes
		// first.
		assertEquals("2026-11-02", dates.getModel().getElementAt(0));

		edt(() -> dates.setSelectedValue("2026-11-02", false));
		click(dates);
		assertEquals(2, grades.getRowCount());
		assertEquals("Ali Amri", grades.getValueAt(0, 0));
		// Grades here are strings, and each row pairs a student's full name with the grade.
		assertEquals("15", grades.getValueAt(0, 1));

		// that day's Physique note is another teacher's
		edt(() -> dates.setSelectedValue("2026-11-05", false));
		click(dates);
		assertEquals(0, grades.getRowCount());
	}

	@Test
	void noteDialogOkInsertsAGradePerStudentAndCloses() throws Exception {
		// a second Hind Saidi in 2SNB gets her own row
		int twin = exec("INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_class) VALUES ('Hind', 'Saidi', 'ST4', 1)");
		JToolBar tools = find(_teacher, JToolBar.class, t -> true);
		// The first button in the toolbar opens the Note dialog.
		clickLater(find(tools, JButton.class, b -> true));
		Note dialog = window(Note.class);
		edt(() -> {
			((ComboBox<?>) field(dialog, "_class")).setSelectedItem("2SNB");
			Table table = field(dialog, "table");
			// Rows 0 to 2 are the three 2SNB students; row 1 is student 2 and row 2 is the twin.
			table.setValueAt("14", 0, 1);
			table.setValueAt("17", 1, 1);
			table.setValueAt("11", 2, 1);
			type(dialog, "_title", "Examen");
			date(dialog, "_date", "2026-12-01");
			button(dialog, "Ok").doClick();
		});
		assertFalse(dialog.isShowing());
		// The subject is never picked in the dialog, yet every row gets c_matiere 1, TE1's Math.
		assertEquals("3", one("SELECT count(*) FROM t_note WHERE c_description = 'Examen' AND c_date = '2026-12-01' AND c_matiere = 1"));
		assertEquals("17", one("SELECT c_note FROM t_note WHERE c_description = 'Examen' AND c_student = 2"));
		// The twin gets her own grade, not a copy of the first Hind Saidi's.
		assertEquals("11", one("SELECT c_note FROM t_note WHERE c_description = 'Examen' AND c_student = " + twin));
	}
}
