/*
 * Fills the subject list with every name in t_matiere, whether or not the student has a note for
 * it. The table starts with all of the student's notes. A click then replaces its contents with
 * the rows for the chosen subject. Both table loads and every click write their result into the
 * one shared _rs field.
 */
package com.jalvodex.perspective.student;

import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Split pane with subject names on the left and the student's notes table on the right. Clicking a
 * subject shows only the student's rows for that subject name.
 */
public class StudentNotes extends JSplitPane {

	private static final long serialVersionUID = 1L;
	private Database _db = Database.getInstance();
	/**
	 * Latest query result; the subject load, the table load and every click overwrite it.
	 */
	private ResultSet _rs;
	/** Student key used by both notes queries in this pane, set before initialize runs. */
	private int _id;

	public StudentNotes(int id) {
		_id = id;
		initialize();
	}

	/**
	 * Builds the same framed, centred table layout as the absence pane, then runs the queries; the
	 * constructor calls it after _id is set.
	 */
	public void initialize() {
		JScrollPane _scroll = new JScrollPane();
		setLeftComponent(_scroll);

		List<String> _list = new List<String>();
		_scroll.setViewportView(_list);

		JPanel panel = new JPanel();
		setRightComponent(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Only the middle column and row take extra space, so the table frame grows and the
		// 40-pixel margins stay fixed.
		gbl_panel.columnWidths = new int[] { 40, 176, 40, 0 };
		gbl_panel.rowHeights = new int[] { 40, 118, 40, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		JInternalFrame internalFrame = new JInternalFrame("");
		internalFrame.setFrameIcon(null);
		GridBagConstraints gbc_internalFrame = new GridBagConstraints();
		gbc_internalFrame.fill = GridBagConstraints.BOTH;
		gbc_internalFrame.insets = new Insets(0, 0, 5, 5);
		gbc_internalFrame.gridx = 1;
		gbc_internalFrame.gridy = 1;
		panel.add(internalFrame, gbc_internalFrame);

		JScrollPane scrollPane = new JScrollPane();
		internalFrame.getContentPane().add(scrollPane, BorderLayout.CENTER);

		final Table _table = new Table();
		_table.setFillsViewportHeight(true);
		scrollPane.setViewportView(_table);
		// JInternalFrame is hidden by default; this makes the table visible.
		internalFrame.setVisible(true);

		// set the subject list
		try {
			// Because every subject is listed, clicking one with no notes for this student leaves
			// only the headers.
			_rs = _db.doQuery("Select c_name from t_matiere");
			while (_rs.next())
				_list.addItem(_rs.getString(1));

			// fill the notes table
			try {
				_table.removeColumns();
				_table.removeRows();
				// The inner join gives one row per t_note entry of this student, and subjects
				// without notes produce no row.
				_rs = _db
						.doQuery("SELECT  c_name,   c_note,   c_description FROM   t_matiere "
								+ "JOIN  t_note ON  t_matiere.c_id = t_note.c_matiere"
								+ " WHERE t_note.c_student=?", _id);

				// MENTION shows each note's c_description column.
				_table.addColumn("MATIERE");
				_table.addColumn("NOTE");
				_table.addColumn("MENTION");

				while (_rs.next()) {

					Vector<Object> v = new Vector<Object>();
					v.add(_rs.getObject(1));
					v.add(_rs.getObject(2));
					v.add(_rs.getObject(3));
					_table.addRow(v);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} catch (Exception e) {
			// Only a failure of the subject query reaches this dialog; a failure loading the notes
			// is just printed.
			JOptionPane.showMessageDialog(this, e.getMessage());
		}

		_list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {

			}
		});

		// Each click clears and refills the table. The filter is on the subject name, so subjects
		// that share a name show together.
		_list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					_table.removeColumns();
					_table.removeRows();
					_rs = _db
							.doQuery("SELECT  c_name,   c_note,   c_description FROM   t_matiere"
									+ " JOIN  t_note ON  t_matiere.c_id = t_note.c_matiere WHERE c_name =?"
									+ " AND t_note.c_student=?",
									_list.getSelectedValue(), _id);

					_table.addColumn("MATIERE");
					_table.addColumn("NOTE");
					_table.addColumn("MENTION");

					while (_rs.next()) {

						Vector<Object> v = new Vector<Object>();
						v.add(_rs.getObject(1));
						v.add(_rs.getObject(2));
						v.add(_rs.getObject(3));
						_table.addRow(v);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}
}
