/*
 * Base internal frame for the perspectives: the constructor keeps the applet and its database,
 * then builds a white frame with a status bar along the bottom and a Session menu. The status bar
 * shows the local IP address beside an indeterminate progress bar. Subclasses call super first and
 * only then add their own content to the center and their own menus to the bar built here.
 * Disconnect puts a login form back into the applet and closes the frame.
 */
package com.jalvodex.perspective;

import com.jalvodex.applet.Applet;
import com.jalvodex.applet.Login;
import com.jalvodex.database.Database;
import com.jalvodex.dialog.Compte;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public abstract class DefaultPerspective extends JInternalFrame
{

	private static final long serialVersionUID = 1L;

	/**
	 * Applet instance.
	 */
	protected Applet  _applet;

	/**
	 * Database instance.
	 *
	 * @see Database
	 */
	protected Database _db;

	/**
	 * ResultSet instance use to store an ordered list of rows
	 */
	protected ResultSet    _rs;

	/**
	 * Constructor. Allocates a new <code>DefaultPerspective</code> instance.
	 *
	 * @param applet    Applet instance.
	 */
	public DefaultPerspective(final Applet applet, final Object... obj)
	{
		// The applet must not be null, because its database is read right away; both are kept for
		// subclasses and for the menu handlers.
		_applet = applet;
		_db = _applet.getDatabase();

		// Runs before any subclass constructor body, so subclasses can extend the menu bar and
		// content pane it has already set up.
		initialize();
	}

	/**
	 * Initialization method.
	 */
	public void initialize()
	{
		getContentPane().setBackground(Color.WHITE);

		JPanel _status = new JPanel();
		_status.setBackground(Color.WHITE);
		getContentPane().add(_status, BorderLayout.SOUTH);
		// Column 0 has weight 1.0 and column 1 has none, so extra width goes to the address
		// label's column while the progress bar keeps its 150-pixel column on the right.
		GridBagLayout gbl__status = new GridBagLayout();
		gbl__status.columnWidths = new int[] { 144, 150, 0 };
		gbl__status.rowHeights = new int[] { 20, 0 };
		gbl__status.columnWeights = new double[] { 1.0, 0.0,
				Double.MIN_VALUE };
		gbl__status.rowWeights = new double[] { 0.0,
				Double.MIN_VALUE };
		_status.setLayout(gbl__status);

		JLabel _net = new JLabel("");
		try
		{
			// Resolved once, when the frame is built, so the label does not follow later network
			// changes.
			_net.setText("@" + InetAddress.getLocalHost().getHostAddress());
		}
		catch (UnknownHostException e1)
		{
			// the label stays empty when the local address can't be resolved
		}

		GridBagConstraints gbc__net = new GridBagConstraints();
		gbc__net.anchor = GridBagConstraints.WEST;
		gbc__net.insets = new Insets(0, 0, 0, 5);
		gbc__net.gridx = 0;
		gbc__net.gridy = 0;
		_status.add(_net, gbc__net);

		JProgressBar _progress = new JProgressBar();
		_progress.setIndeterminate(true);
		GridBagConstraints gbc__progress = new GridBagConstraints();
		gbc__progress.fill = GridBagConstraints.VERTICAL;
		gbc__progress.anchor = GridBagConstraints.WEST;
		gbc__progress.gridx = 1;
		gbc__progress.gridy = 0;
		_status.add(_progress, gbc__progress);
		this.setForeground(Color.WHITE);
		this.setFrameIcon(null);

		JMenuBar _menu = new JMenuBar();
		_menu.setBackground(Color.WHITE);
		setJMenuBar(_menu);

		JMenu _session = new JMenu("Session");
		_menu.add(_session);

		JMenuItem _compte = new JMenuItem("Change password");
		_session.add(_compte);
		_compte.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// the dialog shows itself, for the user who logged in
				new Compte(_applet.getUsername());
			}
		});

		JMenuItem _disconnect = new JMenuItem("Disconnect");
		_session.add(_disconnect);
		_disconnect.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// The login form sits in column 1 and row 1, fixed at 400 by 250; the outer
				// columns and rows have weight 1.0 each, so spare space splits evenly around the
				// form and keeps it centered.
				GridBagLayout gridBagLayout = new GridBagLayout();
				gridBagLayout.columnWidths = new int[] { 50, 400, 50, 0 };
				gridBagLayout.rowHeights = new int[] { 50, 250, 50, 0 };
				gridBagLayout.columnWeights = new double[] { 1.0,
						0.0, 1.0, Double.MIN_VALUE };
				gridBagLayout.rowWeights = new double[] { 1.0, 0.0,
						1.0, Double.MIN_VALUE };
				_applet.getContentPane().setLayout(gridBagLayout);

				Login login = new Login(_applet);
				GridBagConstraints gbc_login = new GridBagConstraints();
				gbc_login.fill = GridBagConstraints.BOTH;
				gbc_login.insets = new Insets(0, 0, 5, 5);
				gbc_login.gridx = 1;
				gbc_login.gridy = 1;
				_applet.getContentPane().add(login, gbc_login);
				// Only this frame is closed; the applet's content pane is left holding the login
				// form added just above.
				dispose();
			}
		});
	}
}
