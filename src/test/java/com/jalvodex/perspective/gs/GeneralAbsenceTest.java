/*
 * Exercises the Absence tab of the GS perspective. The class combo fills a student list and a
 * totals table in step. The plus button opens a dialog that inserts one absence per student row,
 * and the CSV dialog inserts one absence per data line. Each test starts from school() and a fresh
 * GS1 login.
 */
package com.jalvodex.perspective.gs;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.dialog.Absence;
import com.jalvodex.dialog.Csv;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6 to 8: the Absence tab of the GS perspective. */
class GeneralAbsenceTest {
	private GeneralAbsence _panel;

	@BeforeEach
	void loginAsGs() throws Exception {
		school();
		_panel = find(perspective(GeneralPerspective.class, "GS1", "gs"), GeneralAbsence.class, p -> true);
	}

	@Test
	void aClassShowsItsStudentsAndTheirTotals() throws Exception {
		// Two extra students in 2SNB, one with no absences and one sharing ST2's names, so the
		// totals have to be keyed by id and not by name.
		int nora = exec("INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_date, c_class) VALUES ('Nora', 'Alami', 'ST4', '2005-02-03', 1)");
		// a second Hind Saidi in 2SNB, with her own absence
		int twin = exec("INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_class) VALUES ('Hind', 'Saidi', 'ST5', 1)");
		exec("INSERT INTO t_absence VALUES ('2026-10-05', '2026-10-05', 1, 0, " + twin + ")");
		// Logs in again so the tab reads the rows just inserted.
		_panel = find(perspective(GeneralPerspective.class, "GS1", "gs"), GeneralAbsence.class, p -> true);
		ComboBox<?> classes = find(_panel, ComboBox.class, c -> true);
		List<?> list = find(_panel, List.class, l -> true);
		Table table = find(_panel, Table.class, t -> true);
		edt(() -> classes.setSelectedItem("2SNB"));
		assertEquals(4, list.getModel().getSize());
		Map<String, String> totals = new HashMap<>();
		// List and table share order and ids row by row; each total is filed under its id tooltip.
		for (int i = 0; i < table.getRowCount(); i++) {
			assertEquals(list.getModel().getElementAt(i), table.getValueAt(i, 0));
			assertEquals(list.getToolTipText(i), table.getToolTipText(i));
			totals.put(list.getToolTipText(i), table.getValueAt(i, 0) + " " + table.getValueAt(i, 1) + "/" + table.getValueAt(i, 2));
		}
		// Each value is name, total and justified: ST1 has rows of 3/1 and 1/0, giving 4/1, and
		// ST2's single row gives 2/2.
		assertEquals(Map.of("1", "Ali Amri 4/1", "2", "Hind Saidi 2/2", "" + twin, "Hind Saidi 1/0", "" + nora, "Nora Alami 0/0"), totals);
	}

	@Test
	void absenceDialogOkInsertsARowPerStudent() throws Exception {
		clickLater(iconButton(_panel, "plus.png"));
		Absence dialog = window(Absence.class);
		edt(() -> {
			((ComboBox<?>) field(dialog, "_class")).setSelectedItem("2SNB");
			date(dialog, "_debut", "2026-12-07");
			date(dialog, "_fin", "2026-12-08");
			Table table = field(dialog, "table");
			table.setValueAt("2", 0, 1);
			table.setValueAt("1", 0, 2);
			button(dialog, "Ok").doClick();
		});
		assertFalse(dialog.isShowing());
		assertEquals("2", one("SELECT count(*) FROM t_absence WHERE c_start = '2026-12-07' AND c_end = '2026-12-08' AND c_student IN (1, 2)"));
		// Both 2SNB students get a row though only row 0 was edited; row 0's 2 and 1 already make
		// 3, so the other row holds zeros.
		assertEquals("3", one("SELECT sum(c_total) + sum(c_just) FROM t_absence WHERE c_start = '2026-12-07'"));
	}

	@Test
	void csvImportInsertsTheAbsences() throws Exception {
		clickLater(iconButton(_panel, "file_extension_txt.png"));
		Csv dialog = window(Csv.class);
		// The header line does not become a table row, since loadCsv waits for one row fewer than
		// the lines given.
		loadCsv(dialog, "eleve,debut,fin,total,justifie", "1,2026-12-01,2026-12-02,2,0", "3,2026-12-03,2026-12-03,1,1");
		edt(() -> button(dialog, "Ok").doClick());
		assertEquals("2", one("SELECT c_total FROM t_absence WHERE c_student = 1 AND c_start = '2026-12-01' AND c_end = '2026-12-02'"));
		assertEquals("1", one("SELECT c_just FROM t_absence WHERE c_student = 3 AND c_start = '2026-12-03'"));
		edt(dialog::dispose);
	}
}
