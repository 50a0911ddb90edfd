/*
 * Holds the connection settings and user name for the page and builds the start screen. init tries
 * new Config(this) first, and it reads user, pass, host, port, db and username from the applet
 * parameters only when that throws IOException. It then sets the look and feel, builds the
 * Database from this applet and centres a Login frame in a 3 by 3 grid.
 */
package com.jalvodex.applet;

import com.jalvodex.database.Database;
import com.jalvodex.security.Config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Applet extends JApplet {
	private static final long serialVersionUID = 1L;
	private String _user;
	private String _pass;
	private String _host;
	private String _port;
	private String _dbname;
	private String _username;
	private Database _db;

	/**
	 * Initialize the applet
	 */
	@Override
	public void init() {
		try {
			try {
				new Config(this);
				try {
				// Any exception while reading this parameter is absorbed, so the user name stays
				// null.
				setUsername(this.getParameter("username"));
				} catch (Exception e) {}
			} catch (IOException e1) {
				// no local configuration: connection settings come from the applet parameters
				setUser(this.getParameter("user"));
				setPass(this.getParameter("pass"));
				setHost(this.getParameter("host"));
				setPort(this.getParameter("port"));
				setDb(this.getParameter("db"));
				setUsername(this.getParameter("username"));
			}
			// A failure here is absorbed by the outer catch and the default look and feel stays.
			// It is set before any component is built, so the Login frame uses it.
			UIManager.setLookAndFeel("com.alee.laf.WebLookAndFeel");
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {}
	
		try {
			// If construction throws, _db stays null and getDatabase returns null.
			_db = new Database(this);
		} catch (Exception e) {
		}

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {50, 400, 50, 0};
		gridBagLayout.rowHeights = new int[] {50, 250, 50, 0};
		// The outer columns and rows have weight 1 and the middle ones 0, so spare space goes to
		// the edges and the login cell keeps 400 by 250. For example, a 700 wide applet gives each
		// side column 150.
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, 1.0, Double.MIN_VALUE};

		getContentPane().setLayout(gridBagLayout);
		{

			Login login = new Login(this);
			GridBagConstraints gbc_login = new GridBagConstraints();
			gbc_login.fill = GridBagConstraints.BOTH;
			gbc_login.insets = new Insets(0, 0, 5, 5);
			gbc_login.gridx = 1;
			gbc_login.gridy = 1;
			getContentPane().add(login, gbc_login);
		}
	}

	/**
	 * Start the applet
	 */
	@Override
	public void start() {
	}

	/**
	 * Stop the applet
	 */
	@Override
	public void stop() {
	}

	/**
	 * Destroy the applet
	 */
	@Override
	public void destroy() {			
	}

	public String getUser() {
		return _user;
	}

	public void setUser(String _user) {
		this._user = _user;
	}

	public String getPass() {
		return _pass;
	}

	public void setPass(String _pass) {
		this._pass = _pass;
	}

	public String getHost() {
		return _host;
	}

	public void setHost(String _host) {
		this._host = _host;
	}

	public String getPort() {
		return _port;
	}

	public void setPort(String _port) {
		this._port = _port;
	}

	public String getDb() {
		return _dbname;
	}

	public void setDb(String _dbname) {
		this._dbname = _dbname;
	}

	public Applet getApplet() {
		return this;
	}

	public Database getDatabase() {
		return _db;
	}

	public String getUsername() {
		return _username;
	}

	public void setUsername(String _username) {
		this._username = _username;
	}

}
