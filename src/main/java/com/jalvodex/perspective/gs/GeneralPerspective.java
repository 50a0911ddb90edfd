/*
 * Main working frame: under the inherited status bar and Session menu it adds tabs for absences,
 * students and teachers, plus a Gestion menu whose Classes entry opens the class dialog.
 */
package com.jalvodex.perspective.gs;

import com.jalvodex.applet.Applet;
import com.jalvodex.perspective.DefaultPerspective;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

/**
 * GeneralPerspective
 * This component is a gs GUI.
 */
public class GeneralPerspective extends DefaultPerspective
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor. Allocates a new <code>GeneralPerspective</code> instance.
	 */
	public GeneralPerspective()
	{
		// Builds a new Applet and hands it to the main constructor.
		this(new Applet());
	}

	/**
	 * Constructor. Allocates a new <code>GeneralPerspective</code> instance.
	 *
	 * @param applet Applet instance
	 */
	public GeneralPerspective(final Applet applet)
	{
		super(applet);

		JTabbedPane _tab = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(_tab, BorderLayout.CENTER);

		GeneralAbsence absence = new GeneralAbsence();
		_tab.addTab("Absence", null, absence, null);

		GeneralStudent student = new GeneralStudent();
		_tab.addTab("ELEVE", null, student, null);

		GeneralTeacher teacher = new GeneralTeacher();
		_tab.addTab("Prof", null, teacher, null);

		JMenu _gestion = new JMenu("Gestion");
		// The menu bar already exists from the base constructor, so Gestion is placed after
		// Session.
		getJMenuBar().add(_gestion);

		JMenuItem _classes = new JMenuItem("Classes");
		_gestion.add(_classes);
		_classes.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// the dialog shows itself
				new com.jalvodex.dialog.Class();
			}
		});

		// Shown once the tabs and the menu are in place.
		this.setVisible(true);
	}
}
