package com.ralnoro.workspace.mgmt.visuals;

import javax.swing.JOptionPane;

import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

/**
 * Tells the user about objects written by a version of the application that this one can't manage.
 */
public class VersionUtil {

	private static WAdminResource bundle = WAdminResource.getBundle(VersionUtil.class);

	/**
	 * Warns that the properties of the object can't be shown, since its definition (prototype) is of a
	 * version this application does not support; title is the title of the message window.
	 */
	public static void displayPropertiesMessage(Workspace workspace, String title) {
		// A modal warning: it blocks until the user closes it and is placed over the workspace
		// window.
		JOptionPane.showMessageDialog(workspace, bundle.getString("VersionUtil.PropertiesNotSupported.txt"), title,
				JOptionPane.WARNING_MESSAGE);
	}
}
