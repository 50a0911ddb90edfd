/*
 * Checks beans.Student's create, update and destroy against t_student. It runs first through the
 * Database of a started applet, then through main with no applet, where Database takes its
 * settings from the first line of Config.txt.
 */
package com.jalvodex.beans;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.database.Database;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 28: beans.Student against the database. */
class StudentTest {

	@BeforeEach
	void clean() throws Exception {
		reset();
	}

	@Test
	void createUpdateDestroyChangeTStudent() throws Exception {
		// Starting an applet sets the static Database instance that getInstance returns.
		start();
		Database db = Database.getInstance();
		Student s = new Student("Yasmine", "Fassi", "CN9");
		assertTrue(s.create(db));
		int id = Integer.parseInt(one("SELECT c_id FROM t_student WHERE c_cne = 'CN9' AND c_first_name = 'Yasmine'"));
		// A bean built from three names leaves the class column NULL; after update it holds 0.
		assertNull(one("SELECT c_class FROM t_student WHERE c_id = " + id));
		s.setId(id);
		assertTrue(s.update(db));
		assertEquals("0", one("SELECT c_class FROM t_student WHERE c_id = " + id));
		assertTrue(s.destroy(db));
		assertNull(one("SELECT c_id FROM t_student WHERE c_id = " + id));
	}

	@Test
	void mainWithNoAppletReadsConfigTxtAndInsertsItsStudent() throws Exception {
		// Clearing the static instance sends getInstance down its no-applet path, which reads
		// Config.txt.
		Field instance = Database.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Student.main();
		assertEquals("1", one("SELECT count(*) FROM t_student WHERE c_first_name = 'A' AND c_cne = 'A'"));
	}
}
