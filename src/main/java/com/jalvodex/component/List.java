package com.jalvodex.component;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class List<T> extends JList<T> {

	private static final long serialVersionUID = 1L;
	private DefaultListModel<T> _model;
	/**
	 * Tooltip i belongs to item i, so add each tooltip right after its item.
	 */
	private Vector<String> _tool = new Vector<String>();

	/**
	 * Create the JList.
	 */
	public List() {
		_model = new DefaultListModel<T>();
		setModel(_model);

	}

	/**
	 * get the JList item's tooltips
	 */
	@Override
	public String getToolTipText(MouseEvent e) {
		String tip = null;
		// locationToIndex returns the item closest to the mouse, so a point below the last item
		// still shows that item's tooltip.
		int index = locationToIndex(e.getPoint());
		try {
			if (index != -1) {
				tip = _tool.get(index);
			}
		} catch (final RuntimeException e1) {
		}
		return tip;
	}

	/**
	 * get the JList item's tooltips
	 */
	public String getToolTipText(int index) {
		String tip = null;
		try {
			// An index past the last tooltip falls into the catch and returns null.
			if (index > -1) {
				tip = _tool.get(index);
			}
		} catch (final RuntimeException e) {
		}
		return tip;
	}

	/**
	 * Set the JList item's tooltips
	 */
	@Override
	public void setToolTipText(String toolTip) {
		_tool.add(toolTip);
	}

	/**
	 * add an item to Jlist
	 * 
	 * @param item
	 *            (T)to be added to the Jlist
	 */
	public void addItem(T item) {
		_model.addElement(item);
	}

	/**
	 * Delete an item element of Jlist
	 * 
	 * @param item
	 *            (T)to be removed
	 */
	public void removeItem(T item) {
		int index = _model.indexOf(item);
		_model.removeElement(item);
		// its tooltip goes too, so tooltip i stays the one of item i
		if (index > -1 && index < _tool.size())
			_tool.removeElementAt(index);
	}

	/**
	 * Add items in serie at once
	 * 
	 * @param items
	 *            (T)to be added
	 */
	public void addItems(T[] items) {
		for (final T item : items) {
			addItem(item);
		}
	}

	/**
	 * Delete the given elements of Jlist
	 * 
	 * @param items
	 *            (T[])
	 */
	public void removeItems(T[] items) {
		for (final T item : items) {
			removeItem(item);
		}
	}

	/**
	 * Remove all items and tooltips
	 */
	public void removeItems() {
		// Empties items and tooltips together, keeping them aligned.
		_model.setSize(0);
		_tool.setSize(0);
	}

	/**
	 * Delete an element of Jlist
	 * 
	 * @param index
	 *            (int) the range of item in the list to be removed
	 */
	public void removeItem(int index) {
		// The model is changed first, so an index out of range throws before the tooltips are
		// touched.
		_model.removeElementAt(index);
		_tool.removeElementAt(index);
	}
}
