/*
 * Shows one teacher's details as a column of labelled read-only text fields. The constructor lays
 * out five label/field pairs on a grid, then runs one query that joins t_teacher to t_matiere on
 * the teacher's subject id and copies the result into the fields. Nothing refreshes the fields
 * later, so they reflect the database as it was when the panel was built.
 */
package com.jalvodex.perspective.teacher;

import com.jalvodex.database.Database;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class TeacherInfo extends JPanel {

	private static final long	serialVersionUID	= 1L;
	private JTextField			_nom;
	private JTextField			_prenom;
	private JTextField			_pptr;
	private JTextField			_date;
	private JTextField			_matiere;
	private Database			_db					= Database.getInstance();
	private ResultSet			_rs;
	private int					_id;

	public TeacherInfo(int id) {
		_id = id;

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Labels sit in column 1 and fields in column 3, with the 45px column 2 as a gap. Only
		// column 4, a margin, has weight, so extra width goes there and the fields keep the 200px
		// of column 3.
		gridBagLayout.columnWidths = new int[] { 40, 36, 45, 200, 40, 0 };
		// Rows 1 to 5 hold the five pairs at 20px each, and rows 0 and 6 are 40px margins. The
		// weight on row 6 pushes spare height below the form so the pairs stay at the top.
		gridBagLayout.rowHeights = new int[] { 40, 20, 20, 20, 20, 20, 40, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel __nom = new JLabel("Nom");
		GridBagConstraints gbc___nom = new GridBagConstraints();
		gbc___nom.fill = GridBagConstraints.HORIZONTAL;
		gbc___nom.insets = new Insets(0, 0, 5, 5);
		gbc___nom.gridx = 1;
		gbc___nom.gridy = 1;
		add(__nom, gbc___nom);

		_nom = new JTextField();
		// The fields are never editable. The white background is set explicitly so they look like
		// ordinary input fields rather than taking the look and feel's read-only colour.
		_nom.setEditable(false);
		_nom.setColumns(10);
		_nom.setBackground(Color.WHITE);
		GridBagConstraints gbc__nom = new GridBagConstraints();
		gbc__nom.anchor = GridBagConstraints.NORTH;
		gbc__nom.fill = GridBagConstraints.HORIZONTAL;
		gbc__nom.insets = new Insets(0, 0, 5, 5);
		gbc__nom.gridx = 3;
		gbc__nom.gridy = 1;
		add(_nom, gbc__nom);

		JLabel __prenom = new JLabel("Prenom");
		GridBagConstraints gbc___prenom = new GridBagConstraints();
		gbc___prenom.anchor = GridBagConstraints.WEST;
		gbc___prenom.insets = new Insets(0, 0, 5, 5);
		gbc___prenom.gridx = 1;
		gbc___prenom.gridy = 2;
		add(__prenom, gbc___prenom);

		_prenom = new JTextField();
		_prenom.setEditable(false);
		_prenom.setColumns(10);
		_prenom.setBackground(Color.WHITE);
		GridBagConstraints gbc__prenom = new GridBagConstraints();
		gbc__prenom.anchor = GridBagConstraints.NORTH;
		gbc__prenom.fill = GridBagConstraints.HORIZONTAL;
		gbc__prenom.insets = new Insets(0, 0, 5, 5);
		gbc__prenom.gridx = 3;
		gbc__prenom.gridy = 2;
		add(_prenom, gbc__prenom);

		JLabel __pptr = new JLabel("PPTR");
		GridBagConstraints gbc___pptr = new GridBagConstraints();
		gbc___pptr.fill = GridBagConstraints.HORIZONTAL;
		gbc___pptr.insets = new Insets(0, 0, 5, 5);
		gbc___pptr.gridx = 1;
		gbc___pptr.gridy = 3;
		add(__pptr, gbc___pptr);

		_pptr = new JTextField();
		_pptr.setEditable(false);
		_pptr.setColumns(10);
		_pptr.setBackground(Color.WHITE);
		GridBagConstraints gbc__pptr = new GridBagConstraints();
		gbc__pptr.anchor = GridBagConstraints.NORTH;
		gbc__pptr.fill = GridBagConstraints.HORIZONTAL;
		gbc__pptr.insets = new Insets(0, 0, 5, 5);
		gbc__pptr.gridx = 3;
		gbc__pptr.gridy = 3;
		add(_pptr, gbc__pptr);

		JLabel __date = new JLabel("DATE");
		GridBagConstraints gbc___date = new GridBagConstraints();
		gbc___date.fill = GridBagConstraints.HORIZONTAL;
		gbc___date.insets = new Insets(0, 0, 5, 5);
		gbc___date.gridx = 1;
		gbc___date.gridy = 4;
		add(__date, gbc___date);

		_date = new JTextField();
		_date.setEditable(false);
		_date.setColumns(10);
		_date.setBackground(Color.WHITE);
		GridBagConstraints gbc__date = new GridBagConstraints();
		gbc__date.anchor = GridBagConstraints.NORTH;
		gbc__date.fill = GridBagConstraints.HORIZONTAL;
		gbc__date.insets = new Insets(0, 0, 5, 5);
		gbc__date.gridx = 3;
		gbc__date.gridy = 4;
		add(_date, gbc__date);

		JLabel __matiere = new JLabel("Matiere");
		GridBagConstraints gbc___matiere = new GridBagConstraints();
		gbc___matiere.fill = GridBagConstraints.HORIZONTAL;
		gbc___matiere.insets = new Insets(0, 0, 5, 5);
		gbc___matiere.gridx = 1;
		gbc___matiere.gridy = 5;
		add(__matiere, gbc___matiere);

		_matiere = new JTextField();
		_matiere.setEditable(false);
		_matiere.setColumns(10);
		_matiere.setBackground(Color.WHITE);
		GridBagConstraints gbc__matiere = new GridBagConstraints();
		gbc__matiere.insets = new Insets(0, 0, 5, 5);
		gbc__matiere.anchor = GridBagConstraints.NORTH;
		gbc__matiere.fill = GridBagConstraints.HORIZONTAL;
		gbc__matiere.gridx = 3;
		gbc__matiere.gridy = 5;
		add(_matiere, gbc__matiere);
		// Any failure in the query or while reading rows is printed and swallowed. The panel is
		// still built, keeping whichever fields were filled before the failure.
		try {
		// The left join keeps the teacher row even when no t_matiere row matches its c_matiere. In
		// that case the fifth column is null and the Matiere field stays empty.
		_rs=_db.doQuery("SELECT c_first_name, c_last_name,  c_pptr,  c_date ,  t_matiere.c_name FROM  t_teacher left join  t_matiere on t_teacher.c_matiere=t_matiere.c_id WHERE t_teacher.c_id="+id+"");
		// Columns are read by position, so the order of the select list decides which field each
		// value lands in: c_first_name to _nom, c_last_name to _prenom, then c_pptr, c_date and
		// the subject name. If several rows match, each overwrites the previous one and the last
		// wins; if none match, all fields stay empty.
		while(_rs.next()){
			_nom.setText(_rs.getString(1));
			_prenom.setText(_rs.getString(2));
			_pptr.setText(_rs.getString(3));
			_date.setText(_rs.getString(4));
			_matiere.setText(_rs.getString(5));
		}
		}catch(Exception ex){ex.printStackTrace();}
	
	}
}
