/*
 * Checks that Table, List and ComboBox keep one tooltip per row or item, so a screen can store a
 * database id beside each shown name and read it back by index. Table takes the id before addRow,
 * while List and ComboBox take it after addItem. Removing or clearing rows moves or drops the ids
 * along with them.
 */
package com.jalvodex.component;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.ToolTipManager;

import org.junit.jupiter.api.Test;

/** The rule every screen rests on: the tooltip of item i holds its id, through removals and clearing. */
class ComponentsTest {

	private static Vector<Object> row(Object value) {
		Vector<Object> row = new Vector<>();
		row.add(value);
		return row;
	}

	@Test
	void tableKeepsTooltipsByRow() {
		// After row 0 is removed, ids 8 and 9 move up; index 2 is then past the end and gives
		// null, and so does -1.
		Table table = new Table();
		table.addColumn("Nom");
		for (String id : new String[] { "7", "8", "9" }) {
			table.setToolTipText(id);
			table.addRow(row("n" + id));
		}
		table.removeRow(0);
		assertEquals("n8", table.getValueAt(0, 0));
		assertEquals("8", table.getToolTipText(0));
		assertNull(table.getToolTipText(2));
		table.removeRows();
		table.setToolTipText("5");
		table.addRow(row("n5"));
		assertEquals("5", table.getToolTipText(0));
		assertNull(table.getToolTipText(-1));
	}

	@Test
	void listKeepsTooltipsByItem() {
		// Removing item 1 drops id 8 and moves id 9 to index 1.
		List<String> list = new List<>();
		for (String id : new String[] { "7", "8", "9" }) {
			list.addItem("n" + id);
			list.setToolTipText(id);
		}
		list.removeItem(1);
		assertEquals("n9", list.getModel().getElementAt(1));
		assertEquals("9", list.getToolTipText(1));
		list.removeItems();
		list.addItem("n5");
		list.setToolTipText("5");
		assertEquals("5", list.getToolTipText(0));
		assertNull(list.getToolTipText(1));
	}

	@Test
	void comboBoxKeepsTooltipsByItem() {
		ComboBox<String> combo = new ComboBox<>();
		combo.addItem("n7");
		combo.setToolTipText("7");
		// registered with the tooltip manager, or no tooltip would show
		assertTrue(Arrays.asList(combo.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
		combo.addItem("n8");
		combo.setToolTipText("8");
		assertEquals("8", combo.getToolTipText(1));
		// Clearing drops the ids too, so the next item's id is at index 0 and index 1 is null.
		combo.removeAllItems();
		combo.addItem("n5");
		combo.setToolTipText("5");
		assertEquals("5", combo.getToolTipText(0));
		assertNull(combo.getToolTipText(1));
	}
}
