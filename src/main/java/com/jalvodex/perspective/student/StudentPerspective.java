/*
 * Opens a perspective window for one student, with bottom tabs for details, notes and absences,
 * each built from the same student key. Every tab runs its queries in its own constructor, so all
 * three are loaded before the window is shown.
 */
package com.jalvodex.perspective.student;

import com.jalvodex.applet.Applet;
import com.jalvodex.perspective.DefaultPerspective;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class StudentPerspective extends DefaultPerspective
{

	private static final long serialVersionUID = 1L;

	public StudentPerspective(Applet applet, int id)
	{
		super(applet);
		
		JTabbedPane _tab = new JTabbedPane(JTabbedPane.BOTTOM);
		getContentPane().add(_tab, BorderLayout.CENTER);

		StudentInfo studentInfo = new StudentInfo(id);
		_tab.addTab("Informations", null, studentInfo, null);

		StudentNotes studentNotes = new StudentNotes(id);
		// Continuous layout redraws both sides while the divider is dragged; one-touch buttons let
		// either side be collapsed with a click.
		studentNotes.setContinuousLayout(true);
		studentNotes.setOneTouchExpandable(true);
		_tab.addTab("Notes", null, studentNotes, null);

		StudentAbsence studentAbsence = new StudentAbsence(id);
		studentAbsence.setContinuousLayout(true);
		studentAbsence.setOneTouchExpandable(true);
		_tab.addTab("Absence", null, studentAbsence, null);
		
		setVisible(true);
		
	}
}
