/*
 * Builds a form dialog for one student record, fills its class list from t_class joined with
 * t_filiere, and writes the fields to t_student through the shared Database instance. The
 * no-argument constructor gives an empty form. The id constructor builds the same form and then
 * loads that row into it, so initialize must run first: it sets _db and fills the class combo that
 * the loaded label is matched against. doClick and doNew insert a student plus a t_user login;
 * doClick then closes the dialog and doNew clears it for the next entry. doUpdate rewrites the row
 * for the id given at construction.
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

public class Student extends DefaultDialog {

	private static final long serialVersionUID = 1L;
	private JTextField _nom, _prenom, _cne, _tel;
	private WebDateField _date;
	private JTextField _adress;
	private ComboBox<String> _class;
	/**
	 * Row key used by doUpdate; it stays 0 when the no-argument constructor is used.
	 */
	private int id;
	private JLabel lblNom, lblPrenom, lblCne, lblTelephone, lblDate, lblAdress, lblClass;

	/**
	 * Create the dialog.
	 */
	public Student() {
		initialize();
	}

	/**
	 * open a new window (edit student)
	 * 
	 * @param id
	 *            id of the student to edit
	 */
	public Student(int id) {
		super(id);
		this.id = id;
		// Must come before the query, because it assigns _db and loads the combo items that
		// setSelectedItem below has to find.
		initialize();

		try {
			// Selects every t_student column plus a class label built the same way as the combo
			// items, cast to char so it compares as a string. With c_niveau 1, filiere name INFO
			// and class A, both the combo item and this column read 1INFOA.
			_rs = _db.doQuery(
					"SELECT t_student.*,cast(concat(c_niveau,t_filiere.c_name, " + " t_class.c_class) as char) "
							+ "FROM t_student JOIN t_class ON t_student.c_class=t_class.c_id "
							+ "JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id  "
							+ "WHERE t_student.c_id=?",
					id);

			// The id picks one row. If none matches, the fields keep the defaults from initialize:
			// empty text and today's date.
			while (_rs.next()) {
				// Columns are read by position from t_student.*: 2 and 3 are the names, 4 the CNE,
				// 5 the date, 7 the telephone and 8 the address. Column 6 is not read, because the
				// class is chosen by the joined label in column 9.
				_nom.setText(_rs.getString(2));
				_prenom.setText(_rs.getString(3));
				_cne.setText(_rs.getString(4));
				_tel.setText(_rs.getString(7));
				_adress.setText(_rs.getString(8));
				_date.setDate(_rs.getDate(5));
				_class.setSelectedItem(_rs.getString(9));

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
		// Columns 0 and 4 are 20-pixel margins, labels sit in column 1 and column 2 has width 0.
		// Column 3 carries weight 1.0, so it takes all extra width and the fields stretch.
		gbl_panel.columnWidths = new int[] { 20, 107, 0, 86, 20, 0 };
		// Row 0 is a 40-pixel top gap and rows 1 to 7 hold the seven label and field pairs. Row 8,
		// with weight 1.0, absorbs the spare height so the pairs stay at the top.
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

		lblCne = new JLabel("CNE :");
		GridBagConstraints gbc_lblCne = new GridBagConstraints();
		gbc_lblCne.anchor = GridBagConstraints.WEST;
		gbc_lblCne.insets = new Insets(0, 0, 5, 5);
		gbc_lblCne.gridx = 1;
		gbc_lblCne.gridy = 3;
		panel.add(lblCne, gbc_lblCne);

		_cne = new JTextField();
		GridBagConstraints gbc__cne = new GridBagConstraints();
		gbc__cne.fill = GridBagConstraints.HORIZONTAL;
		gbc__cne.anchor = GridBagConstraints.NORTH;
		gbc__cne.insets = new Insets(0, 0, 5, 5);
		gbc__cne.gridx = 3;
		gbc__cne.gridy = 3;
		panel.add(_cne, gbc__cne);
		_cne.setColumns(10);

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
		// The date can only be picked, not typed. It starts at today and is shown as yyyy-MM-dd,
		// the same text that doClick and doNew store as the login password.
		_date.setEditable(false);
		_date.setDate(new Date());
		_date.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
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

		lblClass = new JLabel("Class :");
		GridBagConstraints gbc_lblClass = new GridBagConstraints();
		gbc_lblClass.anchor = GridBagConstraints.WEST;
		gbc_lblClass.insets = new Insets(0, 0, 5, 5);
		gbc_lblClass.gridx = 1;
		gbc_lblClass.gridy = 7;
		panel.add(lblClass, gbc_lblClass);

		_class = new ComboBox<String>();
		GridBagConstraints gbc__class = new GridBagConstraints();
		gbc__class.insets = new Insets(0, 0, 5, 5);
		gbc__class.fill = GridBagConstraints.HORIZONTAL;
		gbc__class.gridx = 3;
		gbc__class.gridy = 7;
		panel.add(_class, gbc__class);
		// the classes go into the combo, each with its id as tooltip
		try {
			// Assigned here so that both constructors have a connection before any query runs,
			// including the edit constructor's load.
			_db = Database.getInstance();
			_rs = _db.doQuery("SELECT concat(c_niveau, t_filiere.c_name,  c_class) ,t_class.c_id"
					+ " FROM t_class " + "JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id;"
			);

			// Each id from column 2 is set immediately after its label is added. The save methods
			// read it back by the selected index, so the label and its id must stay paired in this
			// order.
			while (_rs.next()) {
				_class.addItem(_rs.getString(1));
				_class.setToolTipText(_rs.getString(2));
			}

		} catch (SQLException e) {
			// Only logged; the combo keeps whatever rows were added before the failure.
			e.printStackTrace();
		}

	}

	/**
	 * Inserts the form as a new student and then its login, then closes the dialog. If the first
	 * insert throws, the exception leaves before the login insert and dispose, and the dialog
	 * stays open with its values.
	 */
	@Override
	public void doClick() throws SQLException {
		// insert student info into the student table
		_db.doNonQuery(
				"INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_date, c_class,c_tel,c_adress)"
						+ "VALUES (?, ?, ?, ?,?,?,?);",
				_nom.getText(), _prenom.getText(), _cne.getText(), _date.getDate(),
				_class.getToolTipText(_class.getSelectedIndex()), _tel.getText(), _adress.getText()

		);
		// create the student's login: CNE as username, date as password
		_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", _cne.getText(),
				_date.getText(), Teacher.Group.Student.getId()
		);

		dispose();

	}

	/**
	 * Rewrites every column of the row whose c_id is the constructor id, taking the class id from
	 * the selected item's tooltip. Only t_student is written: the t_user login made at insert
	 * keeps its username and password, and the dialog is not closed here.
	 */
	@Override
	public void doUpdate() throws SQLException {
		_db.doNonQuery(
				"UPDATE t_student SET c_first_name=?, c_last_name=? ,c_cne=?, c_date=?, c_class = ? ,c_tel=?,c_adress=? WHERE c_id=?;",
				_nom.getText(), _prenom.getText(), _cne.getText(), _date.getDate(),
				_class.getToolTipText(_class.getSelectedIndex()), _tel.getText(), _adress.getText(), id);

	}

	/**
	 * Runs the same two inserts as doClick, but clears the form instead of closing it, so another
	 * student can be entered; the class selection is kept.
	 */
	@Override
	public void doNew() throws SQLException {
		// insert student info into the student table
		_db.doNonQuery(
				"INSERT INTO t_student(c_first_name, c_last_name, c_cne, c_date, c_class,c_tel,c_adress)"
						+ "VALUES (?, ?, ?, ?,?,?,?);",
				_nom.getText(), _prenom.getText(), _cne.getText(), _date.getDate(),
				_class.getToolTipText(_class.getSelectedIndex()), _tel.getText(), _adress.getText()

		);
		// create the student's login: CNE as username, date as password
		_db.doNonQuery("INSERT INTO t_user(c_username, c_password, c_group) VALUES (?, ?, ?);", _cne.getText(),
				_date.getText(), Teacher.Group.Student.getId()
		);
		// The fields are cleared only after both inserts succeed, so on an exception the entered
		// values stay for correction.
		_nom.setText("");
		_prenom.setText("");
		_cne.setText("");
		_tel.setText("");
		_date.setText("");

		_adress.setText("");

	}
}
