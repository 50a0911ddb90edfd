package com.jalvodex.component;

import com.alee.laf.table.WebTable;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class Table extends WebTable {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the indexes of read-only columns. Every column not listed is editable.
	 */
	private Set<Integer> cellNotEditable = new HashSet<Integer>();
	private Vector<String> _tool;
	private DefaultTableModel _model;

	/**
	 * create the table
	 */
	public Table() {
		super();
		_tool = new Vector<String>();
		_model = new DefaultTableModel();
		setCellEditor(new TableCellEditor() {

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
					int row, int column) {
				return null;
			}

			@Override
			public void removeCellEditorListener(CellEditorListener l) {

			}

			@Override
			public boolean isCellEditable(EventObject anEvent) {
				return true;
			}

			@Override
			public Object getCellEditorValue() {
				return null;
			}

			@Override
			public void cancelCellEditing() {

			}

			@Override
			public boolean stopCellEditing() {
				return false;
			}

			@Override
			public boolean shouldSelectCell(EventObject anEvent) {
				return true;
			}

			@Override
			public void addCellEditorListener(CellEditorListener l) {

			}
		});
		// Replaces the model created by super(), so getModel and every add and remove method here
		// work on _model.
		setModel(_model);
	}

	/**
	 * override a JTable method to test if the cell is editable or not
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the column matters: every row of a listed column is read-only.
		for (final int i : cellNotEditable) {
			if (columnIndex == i) {
				return false;
			}

		}
		return true;
	}

	/**
	 * set a column not editable
	 * 
	 * 
	 * @param index
	 *            the column index
	 */
	public boolean setCellNotEditable(int index) {
		// Returns false if the column was already read-only.
		return cellNotEditable.add(index);
	}

	/**
	 * set a column editable
	 * 
	 * @param index
	 *            the column index
	 */
	public boolean setCellEditable(int index) {
		// The int is boxed, so this removes the value from the set, not an element at a position.
		// Returns false if the column was not read-only.
		return cellNotEditable.remove(index);
	}

	/**
	 * get the table model
	 */
	@Override
	public DefaultTableModel getModel() {
		return _model;
	}

	/**
	 * get the items of JTable defined tooltips
	 */
	@Override
	public String getToolTipText(MouseEvent e) {
		String tip = null;
		final Point p = e.getPoint();
		// Tooltips are per row and the column under the mouse is ignored. rowAtPoint gives -1
		// outside the rows.
		final int rowIndex = rowAtPoint(p);

		try {
			if (rowIndex != -1) {
				tip = _tool.get(rowIndex);
			}
		} catch (final RuntimeException e1) {
		}
		return tip;
	}

	/**
	 * get the items of JTable defined tooltips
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
	 * set the items of JTable defined tooltips
	 */
	@Override
	public void setToolTipText(String toolTip) {
		// Appends one tooltip per row, so add tooltips in row order.
		_tool.add(toolTip);
	}

	/**
	 * Add column
	 * 
	 * @param name
	 *            column name
	 */
	public void addColumn(String name) {
		_model.addColumn(name);
	}

	/**
	 * add row
	 * 
	 * @param row
	 *            list of data object
	 */
	public void addRow(Vector<Object> row) {
		_model.addRow(row);
	}

	/**
	 * add columns at once
	 * 
	 * @param columns
	 *            array of column names
	 */
	public void addColumns(Object[] columns) {
		for (final Object column : columns) {
			_model.addColumn(column);
		}
	}

	/**
	 * add rows at once
	 * 
	 * @param rows
	 *            the list of data vector
	 */
	public void addRows(Vector<Object>[] rows) {
		for (final Vector<Object> row : rows) {
			_model.addRow(row);
		}
	}

	/**
	 * remove a row of the table and its tooltip
	 * 
	 * @param index
	 *            index to remove
	 */
	public void removeRow(int index) {
		_model.removeRow(index);
		// Vector.remove(int) drops the tooltip at that row index, so later tooltips stay aligned
		// with their rows.
		_tool.remove(index);
	}

	/**
	 * clear table columns
	 */
	public void removeColumns() {
		_model.setColumnCount(0);
	}

	/**
	 * clear all row of the table
	 */
	public void removeRows() {
		// Rows and tooltips are cleared together, so the next tooltip added belongs to row 0.
		_model.setRowCount(0);
		_tool.setSize(0);
	}
}
