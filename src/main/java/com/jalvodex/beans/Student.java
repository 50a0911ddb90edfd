/*
 * Bean for a row of t_student whose create, update and destroy methods send parameterized
 * statements through Database.doNonQuery and return its result. create inserts the names, CNE and
 * date, update rewrites names, date and class for the row matching c_id, and destroy deletes by
 * c_id.
 */
package com.jalvodex.beans;

import com.jalvodex.database.Database;

import java.io.Serializable;
import java.sql.Date;
import java.sql.SQLException;

public class Student implements Serializable {

	private static final long serialVersionUID = 1L;
	private String c_first_name;
	private String c_last_name;
	private String c_cne;
	private int c_id;
	private int c_class = 0;
	/**
	 * No setter changes the class or the date, so create and update always send these defaults.
	 */
	private Date c_date = new Date(12, 12, 12);

	public Student(String c_first_name, String c_last_name, String c_cne) {
		this.c_cne = c_cne;
		this.c_first_name = c_first_name;
		this.c_last_name = c_last_name;
	}

	/**
	 * Copies the names, CNE and id only, while class and date take the field defaults.
	 */
	public Student(Student _student) {
		this.c_first_name = _student.c_first_name;
		this.c_last_name = _student.c_last_name;
		this.c_cne = _student.c_cne;
		this.c_id = _student.c_id;
	}

	public boolean create(Database _db) throws SQLException {
		return _db.doNonQuery("INSERT INTO t_student(c_first_name,c_last_name,c_cne,c_date) VALUES ( ?, ?, ?, ?);", this.c_first_name, this.c_last_name, this.c_cne, this.c_date);
	}

	@Override
	public String toString() {
		return new StringBuilder("NOM ").append(this.c_first_name).append(" PRENOM ").append(this.c_last_name)
				.append(" CNE ").append(this.c_cne).append(" ID").append(this.c_id).toString();
	}

	public void setId(int c_id) {
		this.c_id = c_id;
	}

	public Student read() {
		return this;
	}

	public boolean update(Database _db) throws SQLException {
		return _db.doNonQuery("UPDATE t_student SET c_first_name=?, c_last_name=?, c_date=?, c_class=? WHERE c_id=?;", this.c_first_name, this.c_last_name, this.c_date, this.c_class, this.c_id);
	}

	public boolean destroy(Database _db) throws SQLException {
		return _db.doNonQuery("DELETE FROM t_student WHERE c_id=?;", this.c_id);
	}

	/**
	 * Inserts a sample student through the Database singleton.
	 */
	public static void main(String... strings) throws SQLException {
		Student s = new Student("A", "A", "A");
		Database d = Database.getInstance();
		s.create(d);

	}

}
