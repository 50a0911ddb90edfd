/*
 * Imports comma-separated rows into one of three tables. Load reads a chosen file into the table
 * and uses the first line as column headers. Ok runs doClick inside the inherited transaction,
 * which sends each row's cells as the parameters of the chosen Type's INSERT. For students and
 * teachers it also adds a login row per record. The Type given to the constructor sets both the
 * dialog title and the statement used.
 */
package com.jalvodex.dialog;

import com.jalvodex.component.Table;
import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Csv extends DefaultDialog {
	private static final long serialVersionUID = 1L;
	private Table table;
	private Type _type;

	/**
	 * Each constant holds its INSERT statement and a title; toString returns the statement, which
	 * doClick passes straight to doNonQuery.
	 */
	public enum Type {
		/**
		 * The student's class is given as the concatenation of niveau, filiere name and class,
		 * which the subquery turns into an id, so the fifth CSV column must match that string
		 * exactly.
		 */
		STUDENT("INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_date, c_class,"
				+ "c_tel,c_adress)VALUES (?, ?, ?, ?,"
				+ "(SELECT t_class.c_id FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id"
				+ " WHERE concat(c_niveau, t_filiere.c_name,  c_class)=?),?,?);","Eleve"),
		/**
		 * The fifth CSV column is a subject name, which the subquery turns into its id.
		 */
		TEACHER("INSERT INTO t_teacher(c_first_name, c_last_name, c_pptr,"
				+ "c_date, c_matiere,c_tel,c_adress)VALUES(?,"
				+ "?, ?, ?,(SELECT c_id FROM t_matiere WHERE c_name=?),?,?);","Proffesseur"),
		ABSENSE("INSERT INTO t_absence(c_student, c_start,"
				+ "c_end, c_total,c_just) VALUES (?,?,?,?,?)","Absence");

		private String value;
		private String _title;

		private Type(String value, String title) {
			this.value = value;
			this._title=title;
		}

		public String toString() {
			return this.value;
		}
	}

	public Csv(Type type) {
		setTitle(type._title);
		_type = type;
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(null);

		JButton _load = new JButton("Load");
		_load.setBounds(374, 404, 55, 23);
		panel.add(_load);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 11, 424, 382);
		panel.add(scrollPane);

		table = new Table();
		scrollPane.setViewportView(table);
		table.setFillsViewportHeight(true);
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setSurrendersFocusOnKeystroke(true);
		_load.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the previous file before the chooser opens, so cancelling leaves an empty
				// table.
				table.removeColumns();
				table.removeRows();
				JFileChooser fc = new JFileChooser();
				fc.showOpenDialog(Csv.this);
				if (fc.getSelectedFile() == null) {
					return;
				}
				Vector<String> result = new Vector<>();
				Vector<Object> row = new Vector<>();
				try (BufferedReader br = new BufferedReader(new FileReader(fc.getSelectedFile().getAbsolutePath()))) {
					String line = br.readLine();
					while (line != null) {
						result.add(line);
						line = br.readLine();
					}
					// the first line holds the column headers, the others are rows
					int i =0;
					for (String s : result) {
						// A plain split with no quoting; trailing empty cells are dropped, so
						// "a,b,," gives two cells.
						String cells[] = s.split(",");
						if (i != 0) {
							for (String cell : cells) {
								row.add(cell);
							}
							table.addRow(row);
							// Starts a fresh vector for each row, since the previous one now
							// belongs to the table.
							row = new Vector<>();
						} else {
							for (String cell : cells) {
								table.addColumn(cell);
								i++;
							}
						}

					}

				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		setVisible(true);
	}

	public static void main(String... args) {

	}

	public void doClick() throws SQLException {
		_db = Database.getInstance();
		// Indexes run from 1 and are shifted down by one. Cells go in column order, so the column
		// count must equal the statement's placeholders: seven for students and teachers, five for
		// absences.
		for (int i = 1; i <= table.getRowCount(); i++) {
			Object[] o = new Object[table.getColumnCount()];
			for (int j = 1; j <= table.getColumnCount(); j++) {
				o[j - 1] = table.getValueAt(i - 1, j - 1);
			}
			_db.doNonQuery(_type.toString(), o);
			// students and teachers also get a login account
			if(_type.equals(Type.STUDENT))
				_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", o[2], o[3], Teacher.Group.Student.getId());
			else if(_type.equals(Type.TEACHER))
				_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", o[2], o[3], Teacher.Group.Teacher.getId());
			}
	}

	public void doUpdate() {
	}

	public void doNew() {
	}

}
