/*
 * Shows one student's details as five read-only labelled fields: Nom, Prenom, CNE, DATE and Class.
 * initialize builds the grid of labels and fields, then fills the fields from a single query that
 * joins t_student with t_class and t_filiere. Labels sit in grid column 1 and values in column 3,
 * on rows 1 to 5. If the query fails or matches no row, the fields stay empty.
 */
package com.jalvodex.perspective.student;

import com.jalvodex.database.Database;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class StudentInfo extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField _nom;
	private JTextField _prenom;
	private JTextField _cne;
	private JTextField _date;
	private JTextField _class;
	private Database _db = Database.getInstance();
	private ResultSet _rs;
	/**
	 * Student key that the constructor stores before initialize builds its query.
	 */
	private int _id ;
	
	public StudentInfo(int _id) {
		
		this._id = _id ;
		
		initialize();
	}

	public void initialize() {
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns 0, 2 and 4 and row 0 are spacing. Extra width is split between the value column
		// (3) and the right margin (4), since both weigh 1.0. Extra height goes only to row 6,
		// which keeps the five field rows packed at the top.
		gridBagLayout.columnWidths = new int[] { 40, 40, 40, 200, 40, 0 };
		gridBagLayout.rowHeights = new int[] { 40, 20, 20, 20, 20, 20, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 1.0,
				Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		
		JLabel __nom = new JLabel("Nom");
		GridBagConstraints gbc___nom = new GridBagConstraints();
		gbc___nom.fill = GridBagConstraints.HORIZONTAL;
		gbc___nom.insets = new Insets(0, 0, 5, 5);
		gbc___nom.gridx = 1;
		gbc___nom.gridy = 1;
		this.add(__nom, gbc___nom);

		_nom = new JTextField();
		_nom.setBackground(Color.WHITE);
		// Value fields are read-only; the panel only displays the query result.
		_nom.setEditable(false);
		GridBagConstraints gbc__nom = new GridBagConstraints();
		gbc__nom.fill = GridBagConstraints.BOTH;
		gbc__nom.insets = new Insets(0, 0, 5, 5);
		gbc__nom.gridx = 3;
		gbc__nom.gridy = 1;
		this.add(_nom, gbc__nom);
		_nom.setColumns(10);

		
		JLabel __prenom = new JLabel("Prenom");
		GridBagConstraints gbc___prenom = new GridBagConstraints();
		gbc___prenom.fill = GridBagConstraints.HORIZONTAL;
		gbc___prenom.insets = new Insets(0, 0, 5, 5);
		gbc___prenom.gridx = 1;
		gbc___prenom.gridy = 2;
		this.add(__prenom, gbc___prenom);

		_prenom = new JTextField();
		_prenom.setBackground(Color.WHITE);
		_prenom.setEditable(false);
		_prenom.setColumns(10);
		GridBagConstraints gbc__prenom = new GridBagConstraints();
		gbc__prenom.fill = GridBagConstraints.BOTH;
		gbc__prenom.insets = new Insets(0, 0, 5, 5);
		gbc__prenom.gridx = 3;
		gbc__prenom.gridy = 2;
		this.add(_prenom, gbc__prenom);

		
		JLabel __cne = new JLabel("CNE");
		GridBagConstraints gbc___cne = new GridBagConstraints();
		gbc___cne.fill = GridBagConstraints.HORIZONTAL;
		gbc___cne.insets = new Insets(0, 0, 5, 5);
		gbc___cne.gridx = 1;
		gbc___cne.gridy = 3;
		this.add(__cne, gbc___cne);

		_cne = new JTextField();
		_cne.setBackground(Color.WHITE);
		_cne.setEditable(false);
		_cne.setColumns(10);
		GridBagConstraints gbc__cne = new GridBagConstraints();
		gbc__cne.fill = GridBagConstraints.BOTH;
		gbc__cne.insets = new Insets(0, 0, 5, 5);
		gbc__cne.gridx = 3;
		gbc__cne.gridy = 3;
		this.add(_cne, gbc__cne);

		
		JLabel __date = new JLabel("DATE");
		GridBagConstraints gbc___date = new GridBagConstraints();
		gbc___date.fill = GridBagConstraints.HORIZONTAL;
		gbc___date.insets = new Insets(0, 0, 5, 5);
		gbc___date.gridx = 1;
		gbc___date.gridy = 4;
		this.add(__date, gbc___date);

		_date = new JTextField();
		_date.setBackground(Color.WHITE);
		_date.setEditable(false);
		_date.setColumns(10);
		GridBagConstraints gbc__date = new GridBagConstraints();
		gbc__date.fill = GridBagConstraints.BOTH;
		gbc__date.insets = new Insets(0, 0, 5, 5);
		gbc__date.gridx = 3;
		gbc__date.gridy = 4;
		this.add(_date, gbc__date);

		
		JLabel __class = new JLabel("Class");
		GridBagConstraints gbc___class = new GridBagConstraints();
		gbc___class.fill = GridBagConstraints.HORIZONTAL;
		gbc___class.insets = new Insets(0, 0, 5, 5);
		gbc___class.gridx = 1;
		gbc___class.gridy = 5;
		this.add(__class, gbc___class);

		_class = new JTextField();
		_class.setBackground(Color.WHITE);
		_class.setEditable(false);
		_class.setColumns(10);
		GridBagConstraints gbc__class = new GridBagConstraints();
		gbc__class.fill = GridBagConstraints.BOTH;
		gbc__class.insets = new Insets(0, 0, 5, 5);
		gbc__class.gridx = 3;
		gbc__class.gridy = 5;
		this.add(_class, gbc__class);

		
		try {
			// Columns map by position: c_first_name fills Nom and c_last_name fills Prenom. The
			// fifth column joins level, filiere name and class code with no separator, e.g. "2",
			// "GI" and "A" give "2GIA". The student condition is in the last ON clause, which with
			// inner joins filters rows as a WHERE would.
			_rs = _db
					.doQuery("SELECT c_first_name, c_last_name,  c_cne,  c_date ,  concat(c_niveau ,t_filiere.c_name ,t_class.c_class) "
							+ "FROM  t_student join  t_class on t_student.c_class=t_class.c_id join  t_filiere on"
							+ " t_filiere.c_id=t_class.c_filiere and t_student.c_id="+_id);

			// If more than one row matches, each one overwrites the fields, so the last row read
			// is what shows.
			while(_rs.next()){
				_nom.setText(_rs.getString(1));
				_prenom.setText(_rs.getString(2));
				_cne.setText(_rs.getString(3));
				_date.setText(_rs.getString(4));
				_class.setText(_rs.getString(5));
			}

		}catch (Exception e) {
			// Errors are only printed; the panel still shows, with empty fields.
			e.printStackTrace();
		}

	}
}
