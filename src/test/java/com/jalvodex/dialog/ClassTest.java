/*
 * Opens the Classes dialog from the GS perspective on the school fixture and checks its linked
 * selections: a filiere fills its levels and a subject fills its teachers, each item carrying its
 * id as tooltip.
 */
package com.jalvodex.dialog;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.perspective.gs.GeneralPerspective;

import org.junit.jupiter.api.Test;

/** Job 19: the Classes dialog, opened from the GS perspective's menu. */
class ClassTest {

	@Test
	void browsesClassesLevelsOfAFiliereAndTeachersOfASubject() throws Exception {
		school();
		clickLater(button(perspective(GeneralPerspective.class, "GS1", "gs"), "Classes"));
		// clickLater lets the modal dialog open off the test thread, and window waits until it
		// shows.
		Class dialog = window(Class.class);
		java.util.List<List> lists = all(dialog, List.class);
		java.util.List<ComboBox> combos = all(dialog, ComboBox.class);
		List<?> classes = lists.get(0);
		assertEquals("2SNB", classes.getModel().getElementAt(0));
		assertEquals("2", classes.getToolTipText(1));

		// Combos are taken by their position in the order they were added: 0 filiere, 1 level, 4
		// teachers, 6 subject.
		ComboBox<?> filiere = combos.get(0), niveau = combos.get(1), cadres = combos.get(4), matiere = combos.get(6);
		edt(() -> filiere.setSelectedItem("SN"));
		assertEquals(2, niveau.getItemCount());
		// SN has two levels in the fixture, the second being 2.
		assertEquals("2", niveau.getItemAt(1));

		edt(() -> matiere.setSelectedItem("Physique"));
		assertEquals(1, cadres.getItemCount());
		assertEquals("Karim Idrissi", cadres.getItemAt(0));
		// Only TE2 teaches Physique, and its tooltip holds teacher id 2.
		assertEquals("2", cadres.getToolTipText(0));
		edt(dialog::dispose);
	}
}
