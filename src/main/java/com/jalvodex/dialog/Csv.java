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

	public enum Type {
		STUDENT("INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_date, c_class,"
				+ "c_tel,c_adress)VALUES (?, ?, ?, ?,"
				+ "(SELECT t_class.c_id FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id"
				+ " WHERE concat(c_niveau, t_filiere.c_name,  c_class)=?),?,?);","Eleve"),
		TEACHER("INSERT INTO t_teacher(c_first_name, c_last_name, c_pptr,"
				+ "c_date, c_matiere,c_tel,c_adress)VALUES(?,"
				+ "?, ?, ?,(SELECT c_id FROM t_matiere WHERE c_name=?),?,?);","Proffesseur"),
		ABSENSE("INSERT INTO t_absence(c_student, c_start,"
				+ "c_end, c_total,c_just) VALUES (?,?,?,?,?)","Absence");

		private String value;
		private String _type;

		private Type(String value, String type) {
			this.value = value;
			this._type=type;
		}

		public String toString() {
			return this.value;
		}
	}

	public Csv(Type type) {
		setTitle(type._type);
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
				table.removeColumns();
				table.removeRows();
				JFileChooser fc = new JFileChooser();
				fc.showOpenDialog(Csv.this);
				if (fc.getSelectedFile() == null) {
					return;
				}
				Vector<String> result = new Vector<>();
				Vector<Object> linev = new Vector<>();
				try (BufferedReader br = new BufferedReader(new FileReader(fc.getSelectedFile().getAbsolutePath()))) {
					String line = br.readLine();
					while (line != null) {
						result.add(line);
						line = br.readLine();
					}
					// the first line holds the column headers, the others are rows
					int i =0;
					for (String s : result) {
						String aa[] = s.split(",");
						if (i != 0) {
							for (String sss : aa) {
								linev.add(sss);
							}
							table.addRow(linev);
							linev = new Vector<>();
						} else {
							for (String sss : aa) {
								table.addColumn(sss);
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
		for (int i = 1; i <= table.getRowCount(); i++) {
			Object[] o = new Object[table.getColumnCount()];
			for (int j = 1; j <= table.getColumnCount(); j++) {
				o[j - 1] = table.getValueAt(i - 1, j - 1);
			}
			_db.doNonQuery(_type.toString(), o);
			// students and teachers also get a login account
			if(_type.equals(Type.STUDENT))
				_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", o[2], o[3], 4);
			else if(_type.equals(Type.TEACHER))
				_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", o[2], o[3], 3);
			}
	}

	public void doUpdate() {
	}

	public void doNew() {
	}

}
