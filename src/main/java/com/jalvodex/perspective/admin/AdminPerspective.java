package com.jalvodex.perspective.admin;

import com.jalvodex.applet.Applet;
import com.jalvodex.perspective.gs.GeneralPerspective;

/**
 * AdminPerspective
 * This component is a admin GUI.
 */
public final class AdminPerspective extends GeneralPerspective
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor. Allocates a new <code>AdminPerspective</code> instance.
	 *
	 * @param applet Applet instance
	 */
	public AdminPerspective(final Applet applet)
	{
		// Builds the same tabs as GeneralPerspective and adds no admin-specific components.
		super(applet);

		this.setVisible(true);
	}
}
