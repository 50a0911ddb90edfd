/*
 * Dialog that records the absences of a whole class over a date range. Choosing a class reloads
 * the table with one row per student: the name, then TOTAL and JUSTIFIER starting at 0, with the
 * student's id kept as the tooltip at the same index. doClick and doNew then write one t_absence
 * row per table row, pairing that id with both dates and the two counts. The _db and _rs fields
 * are shared by the constructor, the listener and these methods.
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

public class Absence extends DefaultDialog {
    private static final long serialVersionUID = 1L;
    private Table table;
    private WebDateField _fin;
    private WebDateField _debut;
    private ComboBox<String> _class;

    public Absence() {
	/*
	 * creation de fenetre
	 */
	{
	    final JPanel panel = new JPanel();
	    panel.setBackground(Color.WHITE);
	    getContentPane().add(panel, BorderLayout.CENTER);
	    panel.setLayout(null);

	    final JScrollPane scrollPane = new JScrollPane();
	    scrollPane.setBounds(10, 101, 424, 321);
	    panel.add(scrollPane);

	    table = new Table();
	    table.addColumn("NOM");
	    table.addColumn("TOTAL");
	    table.addColumn("JUSTIFIER");
	    table.setFillsViewportHeight(true);
	    scrollPane.setViewportView(table);

	    _class = new ComboBox<>();
	    _class.setBounds(167, 11, 202, 20);
	    panel.add(_class);

	    _debut = new WebDateField();
	    _debut.setEditable(false);
	    // Dates are shown as yyyy-MM-dd, but doClick and doNew pass the getDate() values to the
	    // insert, not this text.
	    _debut.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
	    _debut.setBounds(167, 37, 202, 26);
	    panel.add(_debut);

	    _fin = new WebDateField();
	    _fin.setEditable(false);
	    _fin.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
	    _fin.setBounds(167, 68, 200, 26);
	    panel.add(_fin);

	    final JLabel classLabel = new JLabel("Class");
	    classLabel.setBounds(38, 14, 46, 14);
	    panel.add(classLabel);

	    final JLabel debutLabel = new JLabel("Debut");
	    debutLabel.setBounds(38, 43, 46, 14);
	    panel.add(debutLabel);

	    final JLabel finLabel = new JLabel("Fin");
	    finLabel.setBounds(38, 74, 46, 14);
	    panel.add(finLabel);

	    // A SQL failure here is only printed, so the combo box keeps whatever class codes were
	    // read before it.
	    try {
		_db = Database.getInstance();
		_rs = _db.doQuery(
			"SELECT concat(c_niveau, t_filiere.c_name,  c_class) FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id;");
		while (_rs.next()) {
		    _class.addItem(_rs.getString(1));
		}
	    } catch (final SQLException e1) {
		e1.printStackTrace();
	    }

	}
	// The listener is registered after the combo box is filled, so loading the items at
	// construction runs no student query.
	_class.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		try {
		    // One row per student, even when students share a full name.
		    _rs = _db.doQuery(
			    "select t_student.c_id,concat(c_first_name,' ',c_last_name)  from t_student JOIN t_class ON t_student.c_class=t_class.c_id JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id WHERE concat(c_niveau, t_filiere.c_name,  t_class.c_class)=?  group by concat(c_first_name,' ',c_last_name), t_student.c_id",
			    _class.getSelectedItem());
		    // Clearing the rows also empties the tooltip list, so the ids appended below start
		    // again at index 0 and id i belongs to row i.
		    table.removeRows();
		    while (_rs.next()) {
			final Vector<Object> v = new Vector<Object>();
			v.add(_rs.getString(2));
			// Columns 1 and 2 start at 0 and are read back by doClick and doNew as the total and
			// justified counts.
			v.add(0);
			v.add(0);

			// the student id is kept as the row tooltip
			table.setToolTipText(_rs.getString(1));
			table.addRow(v);
		    }
		} catch (final SQLException e1) {
		    e1.printStackTrace();
		}

	    }
	});
	this.setLocationRelativeTo(null);
	this.setVisible(true);

    }

    @Override
    public void doClick() throws SQLException {
	for (int i = 0; i < table.getRowCount(); i++) {
	    // Each row becomes one insert. With an empty table nothing is inserted before the dialog
	    // closes.
	    _db.doNonQuery("insert into t_absence (c_student, c_start,c_end, c_total,c_just) values (?,?,?,?,?)",
		    table.getToolTipText(i), _debut.getDate(), _fin.getDate(), table.getValueAt(i, 1),
		    table.getValueAt(i, 2));
	}
	this.dispose();
    }

    @Override
    public void doUpdate() {

    }

    @Override
    public void doNew() throws SQLException {
	for (int i = 0; i < table.getRowCount(); i++) {
	    // Unlike doClick, this keeps the dialog open. Rows are cleared afterwards, so a second call
	    // inserts nothing.
	    _db.doNonQuery("insert into t_absence (c_student, c_start,c_end, c_total,c_just) values (?,?,?,?,?)",
		    table.getToolTipText(i), _debut.getDate(), _fin.getDate(), table.getValueAt(i, 1),
		    table.getValueAt(i, 2));
	}

	table.removeRows();
    }

}
