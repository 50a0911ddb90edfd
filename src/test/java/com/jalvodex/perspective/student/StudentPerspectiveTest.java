/*
 * Tests the student perspective for ST1, whose password is the birth date shown in its information
 * panel. The notes and absences panels each pair a list with a table. The table starts with all of
 * the student's rows, and selecting then clicking a list entry narrows it to the matching rows.
 */
package com.jalvodex.perspective.student;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.List;
import com.jalvodex.component.Table;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 23 to 25, logged in as ST1 of 2SNB. */
class StudentPerspectiveTest {
	private StudentPerspective _student;

	@BeforeEach
	void loginAsStudent() throws Exception {
		school();
		// ST1's birth date is its password here.
		_student = perspective(StudentPerspective.class, "ST1", "2005-01-02");
	}

	@Test
	void informationsShowTheStudentsRowAndClass() throws Exception {
		StudentInfo info = find(_student, StudentInfo.class, p -> true);
		assertArrayEquals(new String[] { "Ali", "Amri", "ST1", "2005-01-02", "2SNB" },
				texts(info, "_nom", "_prenom", "_cne", "_date", "_class"));
	}

	@Test
	void clickingASubjectShowsOnlyItsNotes() throws Exception {
		StudentNotes notes = find(_student, StudentNotes.class, p -> true);
		@SuppressWarnings("unchecked")
		List<String> subjects = find(notes, List.class, l -> true);
		Table table = find(notes, Table.class, t -> true);
		// ST2's Math note (12) is in the school too: only ST1's Math 15 and Physique 9 show
		assertEquals(2, table.getRowCount());
		edt(() -> subjects.setSelectedValue("Math", false));
		// The value is selected first, then click(...) sends the mouse click that the narrowing
		// assertions depend on.
		click(subjects);
		assertEquals(1, table.getRowCount());
		assertEquals("Math", table.getValueAt(0, 0));
		// The note comes back as a float, not the string the teacher's grades table holds.
		assertEquals(15f, table.getValueAt(0, 1));
	}

	@Test
	void absencesAreTheStudentsOwnAndClickingAStartDateShowsOnlyThose() throws Exception {
		StudentAbsence absences = find(_student, StudentAbsence.class, p -> true);
		@SuppressWarnings("unchecked")
		List<String> starts = find(absences, List.class, l -> true);
		Table table = find(absences, Table.class, t -> true);
		assertEquals("DEBUT", table.getColumnName(0));
		assertEquals("FIN", table.getColumnName(1));
		assertEquals("TOTAL", table.getColumnName(2));
		// Both absences belong to ST1.
		assertEquals(2, table.getRowCount());
		edt(() -> starts.setSelectedValue("2026-11-10", false));
		click(starts);
		assertEquals(1, table.getRowCount());
		// The TOTAL column holds an integer, 1 for the absence starting 2026-11-10.
		assertEquals(1, table.getValueAt(0, 2));
	}
}
