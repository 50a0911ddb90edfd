/*
 * Base for the modal editing dialogs. It builds a bottom bar of New, Ok and Cancel and sends New
 * to doNew and Ok to either doClick or doUpdate. Each hook call is wrapped in begin, commit and
 * end on the shared Database. Subclasses add their own panel in the center and implement the three
 * hooks. An SQLException from a hook skips the commit and is shown in a message box.
 */
package com.jalvodex.dialog;

import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class DefaultDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	protected JButton _ok;
	protected JButton _new;
	/**
	 * Set before either constructor body runs, so the listeners and subclass constructors can use
	 * it at once.
	 */
	protected Database _db = Database.getInstance();
	/**
	 * Shared slot for the latest query result; subclasses overwrite it with each query.
	 */
	protected ResultSet _rs;

	/**
	 * Used by subclasses whose constructors call super() with no arguments, explicitly or not; Ok
	 * then runs doClick.
	 */
	public DefaultDialog() {
		initialize();
		_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// the action's changes stay all together, or none of them
					_db.begin();
					doClick();
					_db.commit();
				} catch (SQLException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(DefaultDialog.this, e1.getMessage());
				} finally {
					// end runs whether the hook succeeded, threw an SQLException or threw an
					// unchecked exception.
					_db.end();
				}
			}
		});
	}

	/**
	 * The arguments are ignored. Passing any, as Note does with its id, only selects this
	 * constructor, whose Ok runs doUpdate instead.
	 */
	public DefaultDialog(Object... objects) {
		initialize();
		_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// the action's changes stay all together, or none of them
					_db.begin();
					doUpdate();
					_db.commit();
				} catch (SQLException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(DefaultDialog.this, e1.getMessage());

				} finally {
					_db.end();
				}
			}
		});
	}

	private void initialize() {
		getContentPane().setBackground(Color.WHITE);
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		getContentPane().add(panel, BorderLayout.SOUTH);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Columns 1 and 6 carry the weight, so extra width goes around the three 100-pixel button
		// columns 2 to 4 and keeps the buttons together.
		gbl_panel.columnWidths = new int[] { 5, 100, 100, 100, 100, 5, 5, 0 };
		gbl_panel.rowHeights = new int[] { 5, 23, 5, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 1.0, 0.0, 1.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		_new = new JButton("New");
		_new.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// the action's changes stay all together, or none of them
					_db.begin();
					doNew();
					_db.commit();
				} catch (SQLException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(DefaultDialog.this, e1.getMessage());
				} finally {
					_db.end();
				}
			}
		});
		// Hidden by default; a subclass shows it when it supports entering several batches.
		_new.setVisible(false);
		GridBagConstraints gbc__new = new GridBagConstraints();
		gbc__new.fill = GridBagConstraints.HORIZONTAL;
		gbc__new.insets = new Insets(0, 0, 5, 5);
		gbc__new.gridx = 2;
		gbc__new.gridy = 1;
		panel.add(_new, gbc__new);

		_ok = new JButton("Ok");
		GridBagConstraints gbc__ok = new GridBagConstraints();
		gbc__ok.fill = GridBagConstraints.BOTH;
		gbc__ok.insets = new Insets(0, 0, 5, 5);
		gbc__ok.gridx = 3;
		gbc__ok.gridy = 1;
		panel.add(_ok, gbc__ok);

		JButton _cancel = new JButton("Cancel");
		_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		GridBagConstraints gbc__cancel = new GridBagConstraints();
		gbc__cancel.insets = new Insets(0, 0, 5, 5);
		gbc__cancel.fill = GridBagConstraints.BOTH;
		gbc__cancel.gridx = 4;
		gbc__cancel.gridy = 1;
		panel.add(_cancel, gbc__cancel);
		setBackground(Color.WHITE);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Modal, so when a subclass calls setVisible(true) its constructor blocks until the dialog
		// closes.
		setModal(true);
		setSize(450, 500);
		setLocationRelativeTo(null);
	}

	public abstract void doNew() throws SQLException;

	public abstract void doClick() throws SQLException;

	public abstract void doUpdate() throws SQLException;

	public void doCancel() {
		dispose();
	}
}
