package com.jalvodex.dialog;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class Progress extends JDialog implements Runnable {
	Thread _t = new Thread(this); 
	private static final long serialVersionUID = 1L;
	public Progress() {
		// the dialog is set up and shown on the event thread
		SwingUtilities.invokeLater(this);
	}

	public void run() {
		setUndecorated(true);
		setSize(400, 400);
		setLocationRelativeTo(null);
		setModal(true);
		setVisible(true);
	}
}
