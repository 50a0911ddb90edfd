/*
 * Dialog with three tabs for browsing classes, filieres and subject teachers. At construction it
 * fills lists and combo boxes from t_filiere, t_class and t_matiere, adding the display text as
 * the item and the row id through setToolTipText, so the id of item i is later read back with
 * getToolTipText(i). Listeners on the filiere, second filiere and subject combo boxes send that id
 * as the query parameter to refill the level combo box, the filiere list and the teacher combo
 * box. The _db and _rs fields are shared by the loading code and all three listeners.
 */
package com.jalvodex.dialog;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class Class extends DefaultDialog {
    private static final long serialVersionUID = 1L;

    public Class() {

	final JPanel panel = new JPanel();
	getContentPane().add(panel, BorderLayout.CENTER);
	panel.setLayout(new BorderLayout(0, 0));

	final JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.TOP);
	panel.add(tabbedPane);

	final JPanel classPanel = new JPanel();
	classPanel.setBackground(Color.WHITE);
	tabbedPane.addTab("Class", null, classPanel, null);
	classPanel.setLayout(null);

	final JScrollPane classScrollPane = new JScrollPane();
	classScrollPane.setBounds(10, 11, 181, 383);
	classPanel.add(classScrollPane);

	final List<String> _classes = new List<>();
	classScrollPane.setViewportView(_classes);

	final ComboBox<String> _filiere = new ComboBox<>();
	_filiere.setBounds(235, 40, 160, 20);
	classPanel.add(_filiere);

	final ComboBox<String> _niveau = new ComboBox<>();
	_niveau.setBounds(235, 84, 160, 20);
	classPanel.add(_niveau);

	final ComboBox<String> _num = new ComboBox<>();
	_num.setBounds(235, 127, 160, 20);
	classPanel.add(_num);

	final JPanel filierePanel = new JPanel();
	filierePanel.setBackground(Color.WHITE);
	tabbedPane.addTab("Filiere", null, filierePanel, null);
	filierePanel.setLayout(null);

	final JScrollPane scrollPane = new JScrollPane();
	scrollPane.setBounds(10, 11, 86, 196);
	filierePanel.add(scrollPane);

	final List<String> _filieres = new List<>();
	scrollPane.setViewportView(_filieres);

	final ComboBox<String> _fil = new ComboBox<>();
	_fil.setBounds(123, 35, 160, 20);
	filierePanel.add(_fil);

	final JPanel teacherPanel = new JPanel();
	teacherPanel.setBackground(Color.WHITE);
	tabbedPane.addTab("New tab", null, teacherPanel, null);
	teacherPanel.setLayout(null);

	final ComboBox<String> _cadres = new ComboBox<>();
	_cadres.setBounds(28, 63, 164, 20);
	teacherPanel.add(_cadres);

	final JScrollPane cadresScrollPane = new JScrollPane();
	cadresScrollPane.setBounds(28, 195, 369, 168);
	teacherPanel.add(cadresScrollPane);

	final Table table = new Table();
	cadresScrollPane.setViewportView(table);

	final ComboBox<?> comboBox = new ComboBox<>();
	comboBox.setBounds(28, 94, 164, 20);
	teacherPanel.add(comboBox);

	final JButton _affecter = new JButton("A");
	_affecter.setBounds(28, 125, 89, 23);
	teacherPanel.add(_affecter);

	final JButton _enlever = new JButton("E");
	_enlever.setBounds(127, 125, 89, 23);
	teacherPanel.add(_enlever);

	final ComboBox<String> _mat = new ComboBox<>();
	_mat.setBounds(28, 32, 164, 20);
	teacherPanel.add(_mat);
	_db = Database.getInstance();
	// Any failure inside stops loading and shows the error, and each list keeps what was added up
	// to that point.
	try {
	    // select * relies on column 1 being the id and column 2 the name. The same row is added to
	    // the list and to both combo boxes, so their indexes and tooltips line up.
	    _rs = _db.doQuery("select * from t_filiere");
	    while (_rs.next()) {
		_filieres.addItem(_rs.getString(2));
		_filieres.setToolTipText(_rs.getString(1));
		_filiere.addItem(_rs.getString(2));
		_filiere.setToolTipText(_rs.getString(1));
		_fil.addItem(_rs.getString(2));
		_fil.setToolTipText(_rs.getString(1));
	    }
	    // The class code is built the same way as in Absence, with the class id as a second column
	    // that is kept as the tooltip.
	    _rs = _db.doQuery(
		    "SELECT concat(c_niveau, t_filiere.c_name,  c_class) ,t_class.c_id FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id;");
	    while (_rs.next()) {
		_classes.addItem(_rs.getString(1));
		_classes.setToolTipText(_rs.getString(2));
	    }

	    _rs = _db.doQuery("SELECT c_name, c_id FROM t_matiere");
	    while (_rs.next()) {
		_mat.addItem(_rs.getString(1));
		_mat.setToolTipText(_rs.getString(2));
	    }
	} catch (final Exception e1) {
	    JOptionPane.showMessageDialog(null, e1.getMessage());
	}
	// The listeners are added only after the initial load, so filling the combo boxes above runs
	// none of these queries.
	_filiere.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		try {
		    // _niveau is cleared before the query, so a failed query leaves it empty rather than
		    // holding the previous filiere's levels.
		    _niveau.removeAllItems();
		    // getToolTipText returns null for index -1 or a missing tooltip, and that null is then
		    // sent as the query parameter.
		    _rs = _db.doQuery("select c_niveau from t_niveau where c_filiere=?",
			    _filiere.getToolTipText(_filiere.getSelectedIndex()));
		    while (_rs.next()) {
			_niveau.addItem(_rs.getString(1));
		    }
		} catch (final Exception e2) {
		    JOptionPane.showMessageDialog(Class.this, e2.getMessage());
		}

	    }
	});

	_fil.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		try {
		    _rs = _db.doQuery("select c_id ,c_niveau from t_niveau where c_filiere = ?",
			    _fil.getToolTipText(_fil.getSelectedIndex()));
		    // removeItems empties both the items and the tooltip list, so the level ids appended
		    // below sit at the same index as their names. This replaces the filiere names loaded
		    // at construction.
		    _filieres.removeItems();
		    while (_rs.next()) {
			_filieres.addItem(_rs.getString(2));
			_filieres.setToolTipText(_rs.getString(1));
		    }
		} catch (final Exception e1) {
		    e1.printStackTrace();
		}
	    }
	});

	_mat.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		try {
		    _rs = _db.doQuery("select CONCAT(c_first_name,' ',c_last_name), c_id from t_teacher where c_matiere = ?",
			    _mat.getToolTipText(_mat.getSelectedIndex()));
		    // removeAllItems on this ComboBox also drops its tooltips, which keeps teacher id i
		    // aligned with teacher name i.
		    _cadres.removeAllItems();
		    while (_rs.next()) {
			_cadres.addItem(_rs.getString(1));
			_cadres.setToolTipText(_rs.getString(2));
		    }
		} catch (final Exception e1) {
		    e1.printStackTrace();
		}

	    }
	});

	this.setVisible(true);
    }

    @Override
    public void doClick() {

    }

    @Override
    public void doUpdate() {

    }

    @Override
    public void doNew() {

    }

}
