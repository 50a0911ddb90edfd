/*
 * Lays out a one-row date entry panel of three text fields, year, month and day from left to
 * right, each pre-filled with a format hint (YYYY, MM, DD) that stays as text until replaced. Only
 * the year field can be reached from outside, through getYear and setYear, which read and write
 * its text as it is, with no parsing or checks.
 */
package com.jalvodex.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class DatePicker extends JPanel {
    private static final long serialVersionUID = 1L;
    private JTextField _day;
    private JTextField _month;
    private JTextField _year;

    /**
     * Create the panel.
     */
    public DatePicker() {
	final GridBagLayout gridBagLayout = new GridBagLayout();
	// Three columns at least 86 px wide each. The trailing 0 width and Double.MIN_VALUE weight are
	// the usual GridBagLayout filler entry, and the equal 1.0 weights share any extra width evenly
	// among the three fields.
	gridBagLayout.columnWidths = new int[] { 86, 86, 86, 0 };
	gridBagLayout.rowHeights = new int[] { 20, 0 };
	gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 1.0, Double.MIN_VALUE };
	gridBagLayout.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
	setLayout(gridBagLayout);

	_year = new JTextField();
	_year.setText("YYYY");
	final GridBagConstraints gbc_textField = new GridBagConstraints();
	gbc_textField.fill = GridBagConstraints.HORIZONTAL;
	// A 5 px right inset keeps year apart from month. Month has the same inset, and day, being
	// last, has none.
	gbc_textField.insets = new Insets(0, 0, 0, 5);
	gbc_textField.gridx = 0;
	gbc_textField.gridy = 0;
	add(_year, gbc_textField);
	_year.setColumns(4);

	_month = new JTextField();
	_month.setText("MM");
	final GridBagConstraints gbc_textField_1 = new GridBagConstraints();
	gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
	gbc_textField_1.insets = new Insets(0, 0, 0, 5);
	gbc_textField_1.gridx = 1;
	gbc_textField_1.gridy = 0;
	add(_month, gbc_textField_1);
	_month.setColumns(2);

	_day = new JTextField();
	_day.setText("DD");
	final GridBagConstraints gbc_textField_2 = new GridBagConstraints();
	gbc_textField_2.fill = GridBagConstraints.HORIZONTAL;
	gbc_textField_2.gridx = 2;
	gbc_textField_2.gridy = 0;
	add(_day, gbc_textField_2);
	_day.setColumns(2);

    }

    /**
     * Create the panel.
     *
     * @param layout
     */
    public DatePicker(LayoutManager layout) {
	// These constructors only pass their arguments on to JPanel and create no text fields, so
	// getYear and setYear need a panel made by the no-argument constructor.
	super(layout);
    }

    /**
     * Create the panel.
     *
     * @param isDoubleBuffered
     */
    public DatePicker(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
    }

    /**
     * Create the panel.
     *
     * @param layout
     * @param isDoubleBuffered
     */
    public DatePicker(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
    }

    public String getYear() {
	return _year.getText();
    }

    public void setYear(String year) {
	_year.setText(year);
    }

}
