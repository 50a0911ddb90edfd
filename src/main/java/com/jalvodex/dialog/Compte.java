/*
 * Lets a user change their password. The constructor looks up the account row for the given
 * username and keeps its first two columns. doClick, which the inherited Ok button runs inside a
 * transaction, checks the typed old password against the stored one and the confirmation against
 * the new one before updating. A failed lookup or a failed check is shown in red in a status label
 * under the fields.
 */
package com.jalvodex.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Calls DefaultDialog's no-argument constructor implicitly, so Ok is wired to doClick and not to
 * doUpdate.
 */
public class Compte extends DefaultDialog {
	private static final long serialVersionUID = 1L;
	private JPasswordField _old;
	private JPasswordField _new;
	private JPasswordField _conf;
	private JLabel lblNewPass;
	private JLabel lblConfirme;
	/**
	 * Copied from column 1 of the looked-up row and used as the key of the update; it stays null
	 * when no row matches.
	 */
	private String _user;
	/**
	 * Copied from column 2 of the looked-up row; when no row matches it stays null, so the
	 * old-password check in doClick fails.
	 */
	private String _pass;
	private JLabel __stat;
	/**
	 * Create the dialog.
	 */
	public Compte(String username) {
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		getContentPane().add(panel, BorderLayout.CENTER);
		GridBagLayout gbl_panel = new GridBagLayout();
		// 20-pixel outer columns pad the labels (column 1) and the fields (column 2); only column
		// 2 has weight, so it takes any extra width.
		gbl_panel.columnWidths = new int[]{20, 100, 171, 20, 0};
		// The 111-pixel first row pushes the fields down, and row 5 takes the remaining height.
		gbl_panel.rowHeights = new int[]{111, 20, 20, 20, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JLabel lblOldPass = new JLabel("OLD PASS");
		GridBagConstraints gbc_lblOldPass = new GridBagConstraints();
		gbc_lblOldPass.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOldPass.insets = new Insets(0, 0, 5, 5);
		gbc_lblOldPass.gridx = 1;
		gbc_lblOldPass.gridy = 1;
		panel.add(lblOldPass, gbc_lblOldPass);
		
		_old = new JPasswordField();
		GridBagConstraints gbc__old = new GridBagConstraints();
		gbc__old.anchor = GridBagConstraints.NORTH;
		gbc__old.fill = GridBagConstraints.HORIZONTAL;
		gbc__old.insets = new Insets(0, 0, 5, 5);
		gbc__old.gridx = 2;
		gbc__old.gridy = 1;
		panel.add(_old, gbc__old);
		
		lblNewPass = new JLabel("NEW PASS");
		GridBagConstraints gbc_lblNewPass = new GridBagConstraints();
		gbc_lblNewPass.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblNewPass.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewPass.gridx = 1;
		gbc_lblNewPass.gridy = 2;
		panel.add(lblNewPass, gbc_lblNewPass);
		
		_new = new JPasswordField();
		GridBagConstraints gbc__new = new GridBagConstraints();
		gbc__new.anchor = GridBagConstraints.NORTH;
		gbc__new.fill = GridBagConstraints.HORIZONTAL;
		gbc__new.insets = new Insets(0, 0, 5, 5);
		gbc__new.gridx = 2;
		gbc__new.gridy = 2;
		panel.add(_new, gbc__new);
		
		lblConfirme = new JLabel("CONFIRME");
		GridBagConstraints gbc_lblConfirme = new GridBagConstraints();
		gbc_lblConfirme.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblConfirme.insets = new Insets(0, 0, 5, 5);
		gbc_lblConfirme.gridx = 1;
		gbc_lblConfirme.gridy = 3;
		panel.add(lblConfirme, gbc_lblConfirme);
		
		_conf = new JPasswordField();
		GridBagConstraints gbc__conf = new GridBagConstraints();
		gbc__conf.insets = new Insets(0, 0, 5, 5);
		gbc__conf.anchor = GridBagConstraints.NORTH;
		gbc__conf.fill = GridBagConstraints.HORIZONTAL;
		gbc__conf.gridx = 2;
		gbc__conf.gridy = 3;
		panel.add(_conf, gbc__conf);
		
		// Starts empty; lookup errors and failed checks are written here in red.
		__stat = new JLabel("");
		GridBagConstraints gbc___stat = new GridBagConstraints();
		gbc___stat.insets = new Insets(0, 0, 5, 5);
		gbc___stat.gridx = 1;
		gbc___stat.gridy = 4;
		panel.add(__stat, gbc___stat);
	
		try {
			_rs = _db.doQuery("SELECT * FROM t_user WHERE c_username=?", username);
			// If several rows match, the last one wins, because each pass overwrites both fields.
			while (_rs.next()) {
				_user = _rs.getString(1);
				_pass = _rs.getString(2);
				System.err.println(_user);
			}
		} catch (Exception e) {
			__stat.setForeground(Color.RED);
			__stat.setText(e.getMessage());
		}
		// The dialog is modal, so this call blocks until the dialog closes; the lookup therefore
		// has to run before it.
		setVisible(true);
	}

	public void doNew() {
	}

	public void doClick() throws SQLException {
		// Both checks must hold. Example: with stored "abc", old "abc", new "x1" and confirm "x1",
		// the update runs; with confirm "x2", the message is shown instead.
		if (_old.getText().equals(_pass) && _conf.getText().equals(_new.getText())) {
			// Runs inside the transaction opened by the Ok listener; dispose is reached only if
			// the update did not throw.
			_db.doNonQuery("UPDATE t_user SET c_password=? where c_username=? ", _new.getText(), _user);
			dispose();
		}else {
			__stat.setForeground(Color.RED);
			__stat.setText("mot de passe incorrect");
		}
	}

	public void doUpdate() {
	}

}
