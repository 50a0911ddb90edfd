package com.jalvodex.component;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ToolTipManager;

public class ComboBox<T> extends JComboBox<T> {

	private static final long serialVersionUID = 1L;
	private DefaultComboBoxModel<T> _model;
	/**
	 * Tooltips are kept by position: entry i belongs to item i, so add each item's tooltip right
	 * after the item.
	 */
	private Vector<String> _tool = new Vector<String>();

	/**
	 * Create the JComboBox.
	 */
	public ComboBox() {
		_model = new DefaultComboBoxModel<T>();
		setModel(_model);

	}

	/**
	 * get the tooltip of the selected item
	 */
	@Override
	public String getToolTipText(MouseEvent e) {
		// Shows the tooltip of the selected item, not the one under the mouse. Returns null when
		// nothing is selected or no tooltip exists at that index.
		String tip = null;
		int rowIndex = getSelectedIndex();

		try {
			if (rowIndex != -1) {
				tip = _tool.get(rowIndex);
			}
		} catch (final RuntimeException e1) {
		}
		return tip;
	}

	/**
	 * get the JComboBox item's tooltips
	 */
	public String getToolTipText(int index) {
		String tip = null;

		try {
			if (index > -1) {
				tip = _tool.get(index);
			}
		} catch (final RuntimeException e) {
		}
		return tip;
	}

	/**
	 * Set the JComboBox item's tooltips
	 */
	@Override
	public void setToolTipText(String toolTip) {
		// Appends one tooltip instead of setting a single one, so call it once per added item.
		_tool.add(toolTip);
		// as JComponent.setToolTipText does, so that the tooltips show
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/**
	 * add an item to combobox
	 * 
	 * @param item
	 *            Object to be added to the combobox
	 */
	public void addItem(T item) {
		_model.addElement(item);
	}

	/**
	 * remove an item
	 * 
	 * @param item
	 *            (Object)to be removed
	 */
	public void removeItem(Object item) {
		int index = _model.getIndexOf(item);
		_model.removeElement(item);
		// its tooltip goes too, so tooltip i stays the one of item i
		if (index > -1 && index < _tool.size())
			_tool.remove(index);
	}

	/**
	 * Add items in serie at once
	 * 
	 * @param items
	 *            array of Object to be added
	 */
	public void addItems(T... items) {
		for (final T item : items) {
			addItem(item);
		}
	}

	/**
	 * Remove the given items from the combobox
	 * 
	 * @param items
	 *            (T...)
	 */
	public void removeItems(T... items) {
		for (final T item : items) {
			removeItem(item);
		}
	}

	/**
	 * Remove all items
	 */
	@Override
	public void removeAllItems() {
		// Clearing both lists keeps tooltip indexes aligned with the items.
		_model.removeAllElements();
		_tool.removeAllElements();
	}
}
