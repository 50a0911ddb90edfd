/*
 * Builds a form dialog for one teacher record with a subject list from t_matiere, and writes it to
 * t_teacher plus a t_user login through the shared Database instance. The Group passed to either
 * constructor sets the c_group of the login created on insert. It uses the numeric ids of the
 * nested enum, which Student also uses for its logins. The one-argument constructor gives an empty
 * form with _new shown. The id constructor builds the form and then loads that teacher, so
 * initialize must run first to set _db and fill the subject combo.
 */
package com.jalvodex.dialog;

import com.alee.extended.date.WebDateField;
import com.jalvodex.component.ComboBox;
import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Teacher extends DefaultDialog {

	private static final long serialVersionUID = 1L;
	private JTextField _nom, _prenom, _pptr, _tel;
	private WebDateField _date;
	private JTextField _adress;
	private JLabel lblNom, lblPrenom, lblPptr, lblTelephone, lblDate, lblAdress;
	private ComboBox<String> _matiere;
	private JLabel lblMatiere;
	/**
	 * Group written into t_user.c_group for inserted logins; only doClick and doNew read it.
	 */
	private Group _group;
	/**
	 * Row key for doUpdate; it stays 0 when the create constructor is used.
	 */
	private int _id;

	/**
	 * Maps each user role to the integer stored in t_user.c_group: Admin 1, Gs 2, Teacher 3 and
	 * Student 4.
	 */
	public enum Group {
		
		// int 1 REFER TO ADMIN

		Admin(1),
		Gs(2),
		Teacher(3),
		Student(4);

		private int _id;

		Group(int id) {
			this._id = id;
		}

		public int getId() {

			return _id;
		}
	}
	
	/**
	 * Create the dialog.
	 */
	public Teacher(Group group) {
		_group  = group;
		setTitle("AJOUTER ENSEIGNENT");

		initialize();
		// Shown only by this constructor; the id constructor leaves _new as the inherited dialog
		// set it.
		_new.setVisible(true);
	}

	public Teacher(Group group, int id) {
		super(id);
		
		_group  = group;
		_id = id;
		
		// Must run before the query below, because it assigns _db and fills the subject names that
		// setSelectedItem has to match.
		initialize();

		try {
			// Reads every t_teacher column plus, as column 9, the subject name joined through
			// c_matiere.
			_rs = _db.doQuery(
					"SELECT t_teacher.* ,t_matiere.c_name " + "FROM t_teacher JOIN t_matiere ON t_teacher.c_matiere=t_matiere.c_id "
							+ "WHERE t_teacher.c_id=?",
					id);

			// Positions follow t_teacher.*: 2 and 3 are the names, 4 the PPTR, 5 the date, 7 the
			// telephone and 8 the address. Column 6 is skipped and the subject is picked by its
			// name instead. With no matching row, the form keeps the initialize defaults.
			while (_rs.next()) {
				_nom.setText(_rs.getString(2));
				_prenom.setText(_rs.getString(3));
				_pptr.setText(_rs.getString(4));
				_tel.setText(_rs.getString(7));
				_adress.setText(_rs.getString(8));
				_date.setDate(_rs.getDate(5));
				_matiere.setSelectedItem(_rs.getString(9));
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// the fields are not loaded: Ok would write them back empty
			JOptionPane.showMessageDialog(null, e.getMessage());
			_ok.setEnabled(false);
		}
	}

	public void initialize() {
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		getContentPane().add(panel, BorderLayout.CENTER);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Same grid as the student form: margins in columns 0 and 4, labels in column 1,
		// stretching fields in column 3, and a weighted row 8 that holds the spare height.
		gbl_panel.columnWidths = new int[] { 20, 107, 0, 86, 20, 0 };
		gbl_panel.rowHeights = new int[] { 40, 20, 20, 20, 20, 20, 20, 0, 0, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		lblNom = new JLabel("Nom :");
		GridBagConstraints gbc_lblNom = new GridBagConstraints();
		gbc_lblNom.anchor = GridBagConstraints.WEST;
		gbc_lblNom.insets = new Insets(0, 0, 5, 5);
		gbc_lblNom.gridx = 1;
		gbc_lblNom.gridy = 1;
		panel.add(lblNom, gbc_lblNom);

		_nom = new JTextField();
		GridBagConstraints gbc__nom = new GridBagConstraints();
		gbc__nom.fill = GridBagConstraints.HORIZONTAL;
		gbc__nom.anchor = GridBagConstraints.NORTH;
		gbc__nom.insets = new Insets(0, 0, 5, 5);
		gbc__nom.gridx = 3;
		gbc__nom.gridy = 1;
		panel.add(_nom, gbc__nom);
		_nom.setColumns(10);

		lblPrenom = new JLabel("Prenom :");
		GridBagConstraints gbc_lblPrenom = new GridBagConstraints();
		gbc_lblPrenom.anchor = GridBagConstraints.WEST;
		gbc_lblPrenom.insets = new Insets(0, 0, 5, 5);
		gbc_lblPrenom.gridx = 1;
		gbc_lblPrenom.gridy = 2;
		panel.add(lblPrenom, gbc_lblPrenom);

		_prenom = new JTextField();
		GridBagConstraints gbc__prenom = new GridBagConstraints();
		gbc__prenom.fill = GridBagConstraints.HORIZONTAL;
		gbc__prenom.anchor = GridBagConstraints.NORTH;
		gbc__prenom.insets = new Insets(0, 0, 5, 5);
		gbc__prenom.gridx = 3;
		gbc__prenom.gridy = 2;
		panel.add(_prenom, gbc__prenom);
		_prenom.setColumns(10);

		lblPptr = new JLabel("PPTR :");
		GridBagConstraints gbc_lblPptr = new GridBagConstraints();
		gbc_lblPptr.anchor = GridBagConstraints.WEST;
		gbc_lblPptr.insets = new Insets(0, 0, 5, 5);
		gbc_lblPptr.gridx = 1;
		gbc_lblPptr.gridy = 3;
		panel.add(lblPptr, gbc_lblPptr);

		_pptr = new JTextField();
		GridBagConstraints gbc__pptr = new GridBagConstraints();
		gbc__pptr.fill = GridBagConstraints.HORIZONTAL;
		gbc__pptr.anchor = GridBagConstraints.NORTH;
		gbc__pptr.insets = new Insets(0, 0, 5, 5);
		gbc__pptr.gridx = 3;
		gbc__pptr.gridy = 3;
		panel.add(_pptr, gbc__pptr);
		_pptr.setColumns(10);

		lblTelephone = new JLabel("Telephone :");
		GridBagConstraints gbc_lblTelephone = new GridBagConstraints();
		gbc_lblTelephone.anchor = GridBagConstraints.WEST;
		gbc_lblTelephone.insets = new Insets(0, 0, 5, 5);
		gbc_lblTelephone.gridx = 1;
		gbc_lblTelephone.gridy = 4;
		panel.add(lblTelephone, gbc_lblTelephone);

		_tel = new JTextField();
		GridBagConstraints gbc__tel = new GridBagConstraints();
		gbc__tel.fill = GridBagConstraints.HORIZONTAL;
		gbc__tel.anchor = GridBagConstraints.NORTH;
		gbc__tel.insets = new Insets(0, 0, 5, 5);
		gbc__tel.gridx = 3;
		gbc__tel.gridy = 4;
		panel.add(_tel, gbc__tel);
		_tel.setColumns(10);

		lblDate = new JLabel("Date :");
		GridBagConstraints gbc_lblDate = new GridBagConstraints();
		gbc_lblDate.anchor = GridBagConstraints.WEST;
		gbc_lblDate.insets = new Insets(0, 0, 5, 5);
		gbc_lblDate.gridx = 1;
		gbc_lblDate.gridy = 5;
		panel.add(lblDate, gbc_lblDate);

		_date = new WebDateField();
		// The date is picked, not typed. Its yyyy-MM-dd text is what doClick and doNew store as
		// the login password.
		_date.setEditable(false);
		_date.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
		
		_date.setDate(new Date());
		
		GridBagConstraints gbc__date = new GridBagConstraints();
		gbc__date.fill = GridBagConstraints.HORIZONTAL;
		gbc__date.anchor = GridBagConstraints.NORTH;
		gbc__date.insets = new Insets(0, 0, 5, 5);
		gbc__date.gridx = 3;
		gbc__date.gridy = 5;
		panel.add(_date, gbc__date);
		_date.setColumns(10);

		lblAdress = new JLabel("Adress :");
		GridBagConstraints gbc_lblAdress = new GridBagConstraints();
		gbc_lblAdress.anchor = GridBagConstraints.WEST;
		gbc_lblAdress.insets = new Insets(0, 0, 5, 5);
		gbc_lblAdress.gridx = 1;
		gbc_lblAdress.gridy = 6;
		panel.add(lblAdress, gbc_lblAdress);

		_adress = new JTextField();
		GridBagConstraints gbc__adress = new GridBagConstraints();
		gbc__adress.fill = GridBagConstraints.HORIZONTAL;
		gbc__adress.insets = new Insets(0, 0, 5, 5);
		gbc__adress.anchor = GridBagConstraints.NORTH;
		gbc__adress.gridx = 3;
		gbc__adress.gridy = 6;
		panel.add(_adress, gbc__adress);
		_adress.setColumns(10);

		lblMatiere = new JLabel("Matiere");
		GridBagConstraints gbc_lblMatiere = new GridBagConstraints();
		gbc_lblMatiere.anchor = GridBagConstraints.WEST;
		gbc_lblMatiere.insets = new Insets(0, 0, 5, 5);
		gbc_lblMatiere.gridx = 1;
		gbc_lblMatiere.gridy = 7;
		panel.add(lblMatiere, gbc_lblMatiere);

		_matiere = new ComboBox<String>();
		GridBagConstraints gbc__matiere = new GridBagConstraints();
		gbc__matiere.insets = new Insets(0, 0, 5, 5);
		gbc__matiere.fill = GridBagConstraints.HORIZONTAL;
		gbc__matiere.gridx = 3;
		gbc__matiere.gridy = 7;
		panel.add(_matiere, gbc__matiere);
		try {
			_db = Database.getInstance();

			// Column 1 is the id and column 2 the display name, the reverse of the order in the
			// student class query.
			_rs = _db.doQuery("SELECT c_id,c_name FROM t_matiere");

			while (_rs.next()) {
				// The name becomes the item and its id is set right after it, to be read back by
				// the selected index when saving.
				_matiere.addItem(_rs.getString(2));
				_matiere.setToolTipText(_rs.getString(1));
			}
		} catch (SQLException e) {
			// Only logged; the combo keeps any subjects added before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the teacher, then a login with PPTR as username, the date text as password and the
	 * constructor's group, then closes. An exception from the first insert skips the login insert
	 * and dispose.
	 */
	@Override
	public void doClick() throws SQLException {

		_db.doNonQuery(
				"INSERT INTO t_teacher( c_first_name, c_last_name, c_pptr, c_date, c_matiere,c_tel,c_adress)"
						+ " VALUES ( ?, ?, ?, ?, ?,?,?);",
				_nom.getText(), _prenom.getText(), _pptr.getText(), _date.getDate(),
						_matiere.getToolTipText(_matiere.getSelectedIndex()), _tel.getText(), _adress.getText());

		_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", _pptr.getText(),
				_date.getText(), _group.getId());

		dispose();
	}

	/**
	 * Rewrites all fields of the row whose c_id equals the constructor id. The login row in t_user
	 * is not changed, and the dialog stays open.
	 */
	@Override
	public void doUpdate() throws SQLException {

		_db.doNonQuery(
				"UPDATE t_teacher SET c_first_name = ?,"
				+ "c_last_name = ?,c_pptr = ?,c_date = ?,c_matiere = ?"
				+ " ,c_tel=? ,c_adress = ? WHERE c_id = ? ;", _nom.getText(), _prenom.getText(), _pptr.getText(), _date.getDate(),
				_matiere.getToolTipText(_matiere.getSelectedIndex()), _tel.getText(), _adress.getText(), _id);
	}

	/**
	 * Runs the same inserts as doClick, then clears the text fields for the next teacher instead
	 * of closing. The subject selection is kept, and nothing is cleared if an insert throws.
	 */
	@Override
	public void doNew() throws SQLException {

		_db.doNonQuery(
				"INSERT INTO t_teacher( c_first_name, c_last_name, c_pptr, c_date, c_matiere,c_tel,c_adress)"
				+ " VALUES ( ?, ?, ?, ?, ?,?,?);", _nom.getText(), _prenom.getText(), _pptr.getText(), _date.getDate(),
				_matiere.getToolTipText(_matiere.getSelectedIndex()), _tel.getText(), _adress.getText());

		_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", _pptr.getText(),
				_date.getText(), _group.getId());

		_nom.setText("");
		_prenom.setText("");
		_pptr.setText("");
		_tel.setText("");
		_date.setText("");
		_adress.setText("");
	}

}
