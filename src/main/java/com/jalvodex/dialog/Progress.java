package com.jalvodex.dialog;

import javax.swing.JDialog;

public class Progress extends JDialog implements Runnable {
	Thread _t = new Thread(this); 
	private static final long serialVersionUID = 1L;
	public Progress() {
		_t.start();
	}

	public void run() {
		setUndecorated(true);
		setSize(400, 400);
		setLocationRelativeTo(null);
		setModal(true);
		setVisible(true);
	}
}
