/*
 * Logs in as TE1, opens the change-password dialog and submits it three times. A wrong old
 * password shows a red message. A mismatched confirmation keeps the dialog open and leaves t_user
 * untouched. A matching pair stores the new password, closes the dialog and lets a fresh applet
 * log in with it.
 */
package com.jalvodex.perspective;

import static com.jalvodex.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvodex.dialog.Compte;
import com.jalvodex.perspective.teacher.TeacherPerspective;

import java.awt.Color;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Job 5: Session > Change password, for the user who logged in. */
class CompteTest {

	private static Compte open(DefaultPerspective perspective) throws Exception {
		clickLater(button(perspective, "Change password"));
		return window(Compte.class);
	}

	/**
	 * Fills the three fields by their private names and presses Ok in one event-thread task, so
	 * the dialog's checks have run when fill returns.
	 */
	private static void fill(Compte dialog, String old, String pass, String confirm) throws Exception {
		edt(() -> {
			type(dialog, "_old", old, "_new", pass, "_conf", confirm);
			button(dialog, "Ok").doClick();
		});
	}

	@Test
	void wrongOldPasswordOrConfirmationIsRefusedElseTheNextLoginTakesTheNewOne() throws Exception {
		school();
		DefaultPerspective teacher = perspective(TeacherPerspective.class, "TE1", "1980-03-04");
		Compte dialog = open(teacher);
		fill(dialog, "wrong", "secret", "secret");
		JLabel stat = field(dialog, "__stat");
		assertEquals("mot de passe incorrect", stat.getText());
		assertEquals(Color.RED, stat.getForeground());
		fill(dialog, "1980-03-04", "secret", "other");
		assertTrue(dialog.isShowing());
		// The stored password is still the birth date that the fixture uses as the first password.
		assertEquals("1980-03-04", one("SELECT c_password FROM t_user WHERE c_username = 'TE1'"));

		fill(dialog, "1980-03-04", "secret", "secret");
		assertFalse(dialog.isShowing());
		assertEquals("secret", one("SELECT c_password FROM t_user WHERE c_username = 'TE1'"));
		assertNotNull(perspective(TeacherPerspective.class, "TE1", "secret"));
	}
}
