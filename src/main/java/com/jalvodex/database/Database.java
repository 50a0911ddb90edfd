package com.jalvodex.database;

import com.jalvodex.applet.Applet;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The one connection of the applet to its MariaDB database. Every screen takes it from
 * getInstance().
 */
public class Database {
	private static Database _instance;
	private Applet _applet;
	private Connection _con;
	/**
	 * host, port, db, user, pass of Config.txt, when there is no applet
	 */
	private String[] _config;

	/**
	 * Create the database of the applet. Config reads Config.txt on its own thread, so the
	 * connection is made at the first query, once the applet holds its settings.
	 */
	public Database(Applet applet) {
		_applet = applet;
		_instance = this;
	}

	/**
	 * The database of the applet. Without an applet (beans.Student's main), the settings come from
	 * the first line of Config.txt in the working directory, as Config reads it.
	 */
	public static Database getInstance() {
		if (_instance == null) {
			try {
				new Database(null)._config = Files.readAllLines(Paths.get("Config.txt")).get(0).split(",");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return _instance;
	}

	private Connection getConnection() throws SQLException {
		if (_con == null || _con.isClosed()) {
			String[] c = _applet == null ? _config
					: new String[] { _applet.getHost(), _applet.getPort(), _applet.getDb(), _applet.getUser(), _applet.getPass() };
			_con = DriverManager.getConnection("jdbc:mariadb://" + c[0] + ":" + c[1] + "/" + c[2], c[3], c[4]);
		}
		return _con;
	}

	private PreparedStatement prepare(String sql, Object... params) throws SQLException {
		PreparedStatement ps = getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			Object o = params[i];
			// a WebDateField gives a java.util.Date
			if (o instanceof java.util.Date && !(o instanceof java.sql.Date))
				o = new Timestamp(((java.util.Date) o).getTime());
			ps.setObject(i + 1, o);
		}
		return ps;
	}

	/**
	 * Run a query, its ? bound to params in order.
	 */
	public ResultSet doQuery(String sql, Object... params) throws SQLException {
		return prepare(sql, params).executeQuery();
	}

	/**
	 * Run an insert, update or delete, its ? bound to params in order.
	 * 
	 * @return true when a row was changed
	 */
	public boolean doNonQuery(String sql, Object... params) throws SQLException {
		return prepare(sql, params).executeUpdate() > 0;
	}

	/**
	 * Starts a transaction: the changes that follow stay only if commit() runs before end().
	 */
	public void begin() throws SQLException {
		getConnection().setAutoCommit(false);
	}

	public void commit() throws SQLException {
		_con.commit();
	}

	/**
	 * Ends the transaction of begin(), undoing what was not committed.
	 */
	public void end() {
		try {
			getConnection().rollback();
			_con.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
