/*
 * Shows the names of the servers a library is deployed to, in a list that cannot be edited. The
 * constructor stores the shared Library and the mode, then runs the inherited initialize and this
 * class's layoutWidgets. moveDataToView fills the list model, and the JList built over that model
 * shows the new names on its own.
 */
package com.ralnoro.workspace.mgmt.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The servers a library is assigned to (its deployed components).
 */
public class AssignLibraryView extends WAPropertyTab {

	private static final long serialVersionUID = 1L;

	private static WAdminResource bundle = WAdminResource.getBundle(AssignLibraryView.class);

	private final Library m_library;
	/** How the view is shown (1: in the property dialog of an existing library). */
	private final int m_mode;
	/**
	 * Backs the JList built in layoutWidgets, so filling this model is enough to change what the
	 * list shows.
	 */
	private final DefaultListModel<String> m_servers = new DefaultListModel<String>();

	public AssignLibraryView(Library library, int mode) {
		m_library = library;
		m_mode = mode;
		initialize();
		layoutWidgets();
	}

	public int getMode() {
		return m_mode;
	}

	protected void layoutWidgets() {
		setLayout(new BorderLayout(0, 4));
		add(new JLabel(bundle.getString("AssignLibraryView.Servers.txt")), BorderLayout.NORTH);
		add(new JScrollPane(new JList<String>(m_servers)), BorderLayout.CENTER);
	}

	public void moveDataToView() throws MdException, RemoteException {
		// Clearing first makes a second call replace the names instead of adding them again.
		m_servers.clear();
		for (Object server : m_library.getLibrary().mdList("DeployedComponents")) {
			// Each DeployedComponents entry is cast to Root to read its name, and the list keeps
			// the order the library returns.
			m_servers.addElement(((Root) server).getName());
		}
	}
}
