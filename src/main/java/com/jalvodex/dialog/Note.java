/*
 * Records one test's marks for a class. The constructor fills a combo with the classes assigned to
 * the teacher id and reads that teacher's subject. Picking a class loads its students' names into
 * a two-column table, and the teacher types each mark in the second column. Ok (through doUpdate)
 * and New both insert one t_note row per table row, with the shared subject, title and date. Ok
 * then closes the dialog, while New clears the rows so another batch can follow.
 */
package com.jalvodex.dialog;

import com.alee.extended.date.WebDateField;
import com.jalvodex.component.ComboBox;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class Note extends DefaultDialog {
	private static final long serialVersionUID = 1L;
	private Table table;
	private WebDateField _date;
	private ComboBox<String> _class;
	private JTextField _title;
	private int _id;
	/**
	 * Subject id of the teacher, stored with every inserted mark.
	 */
	private int _mat;

	/**
	 * Create the dialog.
	 */
	public Note(int _id) {
		// Passing the id selects DefaultDialog's varargs constructor, so Ok runs doUpdate rather
		// than doClick.
		super(_id);
		this._id = _id;
		// Shows the New button, which DefaultDialog hides by default.
		_new.setVisible(true);
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(null);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 101, 424, 321);
		panel.add(scrollPane);

		table = new Table();
		table.setDragEnabled(true);
		table.setDoubleBuffered(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		table.setBoldFont(true);
		table.addColumn("NOM");
		table.addColumn("Note");
		table.setFillsViewportHeight(true);
		scrollPane.setViewportView(table);

		_class = new ComboBox<String>();
		_class.setBounds(167, 11, 202, 20);
		panel.add(_class);

		_date = new WebDateField();
		// Typing is turned off, and dates are shown as yyyy-MM-dd.
		_date.setEditable(false);
		_date.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
		_date.setBounds(167, 37, 202, 26);
		panel.add(_date);

		JLabel __class = new JLabel("Classe : ");
		__class.setBounds(38, 14, 46, 14);
		panel.add(__class);

		JLabel __date = new JLabel("Date du controle :");
		__date.setBounds(38, 43, 108, 14);
		panel.add(__date);

		JLabel __title = new JLabel("Titre :");
		__title.setBounds(38, 74, 46, 14);
		panel.add(__title);

		_title = new JTextField();
		_title.setBounds(167, 74, 202, 20);
		panel.add(_title);
		_title.setColumns(10);

		try {
			_db = Database.getInstance();
			_rs = _db.doQuery(
					"SELECT concat(c_niveau, t_filiere.c_name, t_class.c_class)"
							+ "FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id "
							+ "JOIN t_affectation ON t_class.c_id = t_affectation.c_class "
							+ "WHERE c_teacher=?;",
					_id);
			// Adds one entry per assignment row, each the same niveau, filiere and class
			// concatenation that the student query matches on.
			while (_rs.next()) {
				_class.addItem(_rs.getString(1));
			}
			_db = Database.getInstance();
			_rs = _db.doQuery("SELECT c_matiere FROM  t_teacher WHERE c_id=?;", _id);
			// If several rows come back, the last subject wins; with none, _mat stays 0.
			while (_rs.next()) {
				_mat = _rs.getInt(1);
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Added after the combo is filled, so the first selection loads no students; the teacher
		// must pick a class to fill the table.
		_class.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				try {
					_rs = _db.doQuery("select t_student.c_id,concat(c_first_name,' ',c_last_name) "
							+ " from t_student "
							+ "JOIN t_class ON t_student.c_class=t_class.c_id "
							+ "JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id "
							+ "WHERE concat(c_niveau, t_filiere.c_name,  t_class.c_class)=? "
							+ " group by concat(c_first_name,' ',c_last_name), t_student.c_id", _class.getSelectedItem());
					// Rows are cleared only after the query succeeds, so a failed query leaves the
					// previous list in place.
					table.removeRows();
					while (_rs.next()) {
						// Each row holds only the name; the Note column starts empty for the
						// teacher to fill in.
						Vector<Object> v = new Vector<>();
						v.add(_rs.getString(2));
						table.setToolTipText(_rs.getString(1));
						table.addRow(v);
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		});
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Runs inside the Ok transaction. The dialog closes only after every insert succeeds, and any
	 * exception is printed and rethrown so the transaction is not committed.
	 */
	public void doClick() throws SQLException {
		try {
			for(int i=0;i<table.getRowCount();i++) {
				_db.doNonQuery("INSERT INTO t_note(c_student,c_matiere,c_note,c_description,c_date)"
						+ "VALUES (?,?,?,?,?);",table.getToolTipText(i),_mat,table.getValueAt(i, 1),_title.getText(),_date.getDate());
			}
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void doUpdate() throws SQLException {
		// Ok reaches this method because of the varargs constructor, so it behaves exactly like
		// doClick.
		doClick();
	}

	@Override
	public void doNew() throws SQLException {
		// Same inserts as doClick, but the dialog stays open; the New listener commits them, and
		// the rows are then cleared for the next batch.
		for(int i=0;i<table.getRowCount();i++) {
			_db.doNonQuery("INSERT INTO t_note(c_student,c_matiere,c_note,c_description,c_date)"
					+ "VALUES (?,?,?,?,?);",table.getToolTipText(i),_mat,table.getValueAt(i, 1),_title.getText(),_date.getDate());
		}
		table.removeRows();
	}

}
