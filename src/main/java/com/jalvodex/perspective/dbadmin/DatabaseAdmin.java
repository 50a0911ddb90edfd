/*
 * Runs a typed SQL query against a database and shows the returned rows in a table. The URL, user
 * and password fields start from the applet's host, port, database name and credentials. They stay
 * editable and are read again on every Execute click. Each click clears the table and starts a
 * worker thread with its own connection; the thread fills the column headers from the result
 * metadata, then adds one row per record, and shows SQL errors in a dialog. A second button opens
 * the teacher dialog for the Gs group.
 */
package com.jalvodex.perspective.dbadmin;

import com.jalvodex.applet.Applet;
import com.jalvodex.component.Table;
import com.jalvodex.dialog.Teacher;
import com.jalvodex.perspective.DefaultPerspective;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * DatabaseAdmin
 * This component is a database admin GUI.
 */
public final class DatabaseAdmin extends DefaultPerspective {
	private static final long serialVersionUID = 1L;
	private JTextField _pass;
	private JTextField _user;
	private JTextField _url;
	private PreparedStatement _ps;

	/**
	 * Constructor. Allocates a new <code>DatabaseAdmin</code> instance.
	 * @param applet Applet instance
	 */
	public DatabaseAdmin(final Applet applet) {
		super(applet);

		final JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.CENTER);
		final GridBagLayout gbl_panel = new GridBagLayout();
		// Columns 0 and 5 are fixed 20-pixel margins and columns 1 to 4 each have weight 1.0, so
		// the query area and result table, which span all four, widen together with the four
		// controls below them.
		gbl_panel.columnWidths = new int[] { 20, 40, 40, 64, 40, 20, 0 };
		gbl_panel.rowHeights = new int[] { 20, 51, 47, 57, 20, 20, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, 1.0, 1.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		final JScrollPane scrollPane = new JScrollPane();
		final GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane.gridwidth = 4;
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 1;
		panel.add(scrollPane, gbc_scrollPane);

		final JTextArea _query = new JTextArea();
		scrollPane.setViewportView(_query);

		final JScrollPane scrollPane_1 = new JScrollPane();
		final GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		// Spans rows 2 and 3 below the query area, so the result table gets two of the fixed row
		// heights.
		gbc_scrollPane_1.gridheight = 2;
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane_1.gridwidth = 4;
		gbc_scrollPane_1.gridx = 1;
		gbc_scrollPane_1.gridy = 2;
		panel.add(scrollPane_1, gbc_scrollPane_1);

		final Table _result = new Table();
		_result.setToolTipText("bb");
		_result.setBorder(UIManager.getBorder("TextArea.border"));
		_result.setFillsViewportHeight(true);
		_result.setSurrendersFocusOnKeystroke(true);
		_result.setColumnSelectionAllowed(true);
		_result.setCellSelectionEnabled(true);
		_result.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane_1.setViewportView(_result);

		final JButton _execute = new JButton("Executer");
		final GridBagConstraints gbc__execute = new GridBagConstraints();
		gbc__execute.fill = GridBagConstraints.BOTH;
		gbc__execute.insets = new Insets(0, 0, 5, 5);
		gbc__execute.gridx = 1;
		gbc__execute.gridy = 4;
		panel.add(_execute, gbc__execute);

		_url = new JTextField();
		_url.setColumns(10);
		final GridBagConstraints gbc__url = new GridBagConstraints();
		gbc__url.fill = GridBagConstraints.BOTH;
		gbc__url.insets = new Insets(0, 0, 5, 5);
		gbc__url.gridx = 2;
		gbc__url.gridy = 4;
		panel.add(_url, gbc__url);

		_user = new JTextField();
		_user.setColumns(10);
		final GridBagConstraints gbc__user = new GridBagConstraints();
		gbc__user.fill = GridBagConstraints.BOTH;
		gbc__user.insets = new Insets(0, 0, 5, 5);
		gbc__user.gridx = 3;
		gbc__user.gridy = 4;
		panel.add(_user, gbc__user);

		_pass = new JTextField();
		final GridBagConstraints gbc__pass = new GridBagConstraints();
		gbc__pass.fill = GridBagConstraints.BOTH;
		gbc__pass.insets = new Insets(0, 0, 5, 5);
		gbc__pass.gridx = 4;
		gbc__pass.gridy = 4;
		panel.add(_pass, gbc__pass);
		_pass.setColumns(10);

		try {
			// Registers the MariaDB driver with DriverManager; a missing class is only printed,
			// and the panel is still built.
			Class.forName("org.mariadb.jdbc.Driver");
		} catch (final ClassNotFoundException e2) {
			e2.printStackTrace();
		}

		_url.setText("jdbc:mysql://"+_applet.getHost()+":"+_applet.getPort()+"/"+_applet.getDb());
		_user.setText(_applet.getUser());
		_pass.setText(_applet.getPass());

		final JButton _addGs = new JButton("");
		_addGs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Opens the teacher dialog preset to the Gs group and shows it.
				new Teacher(Teacher.Group.Gs).setVisible(true);
			}
		});
		final GridBagConstraints gbc__addGs = new GridBagConstraints();
		gbc__addGs.insets = new Insets(0, 0, 0, 5);
		gbc__addGs.gridx = 4;
		gbc__addGs.gridy = 5;
		panel.add(_addGs, gbc__addGs);

		_execute.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Removes the headers and rows left by the previous run before the new query
				// starts.
				_result.removeColumns();
				_result.removeRows();

				// Each click starts its own thread so the UI does not block. Each run has its own
				// connection, closed once the result is read.
				final Thread t = new Thread() {
					private Connection _con;
					private ResultSet _rs;

					@Override
					public void run() {
						try {
							// The field values are read when the thread runs, so edits made before
							// the click apply to this run; if this call fails, _con stays null,
							// which the finally block checks.
							_con = DriverManager.getConnection(_url.getText(), _user.getText(), _pass.getText());
							_rs = _con.createStatement().executeQuery(_query.getText());
							final ResultSetMetaData metaData = _rs.getMetaData();
							// JDBC columns are numbered from 1, hence i+1; getColumnLabel gives
							// the AS alias when the query sets one.
							for (int i=0; i<metaData.getColumnCount(); i++)
								_result.addColumn(metaData.getColumnLabel(i+1));

							while(_rs.next()) {
								final Vector<Object> row = new Vector<Object>();

								row.setSize(metaData.getColumnCount());

								for (int i=0; i<metaData.getColumnCount(); i++)
									row.insertElementAt(_rs.getObject(i+1), i);

								_result.addRow(row);
							}
						} catch (final SQLException e) {
							// The driver's message appears in a dialog with no parent frame, and
							// the stack trace goes to standard error.
							JOptionPane.showMessageDialog(null, e.getMessage());
							e.printStackTrace();
						} finally {
							try {
								// Null when getConnection itself failed, so in that case there is
								// nothing to close.
								if (_con != null)
									_con.close();
							} catch (final SQLException e) {
								e.printStackTrace();
							}
						}
					}
				};
				t.start();
			}
		});

		// Shown only after every control and listener is in place.
		setVisible(true);
	}
}
