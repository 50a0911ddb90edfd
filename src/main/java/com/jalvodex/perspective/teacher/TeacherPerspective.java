/*
 * Builds the teacher perspective: a tabbed pane in the content area with an Info tab and a Notes
 * tab, both built for the same teacher id, after which the perspective is shown at once.
 */
package com.jalvodex.perspective.teacher;

import com.jalvodex.applet.Applet;
import com.jalvodex.perspective.DefaultPerspective;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class TeacherPerspective extends DefaultPerspective {
	private static final long	serialVersionUID	= 1L;

	public TeacherPerspective(Applet app, int id) {
		
		super(app);
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		TeacherInfo teacherInfo = new TeacherInfo(id);
		tabbedPane.addTab("Info", null, teacherInfo, null);

		TeacherNotes teacherNotes = new TeacherNotes(id);
		tabbedPane.addTab("Notes", null, teacherNotes, null);

		setVisible(true);
		
	}

}
