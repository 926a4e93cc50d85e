/*
 * Lists the names of a library's connections and of the schemas (packages) it uses, in two
 * read-only lists stacked one above the other. moveDataToView fills the two list models, and the
 * JLists that layoutWidgets builds over them show the contents. This class defines no method that
 * writes anything back to the library.
 */
package com.ralnoro.workspace.mgmt.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The database side of a DBMS library: the connections it reaches its database server through
 * and the schemas (packages) it uses.
 */
public class DBMSLibnamePropertyView extends WAPropertyTab {

	private static final long serialVersionUID = 1L;

	private static WAdminResource bundle = WAdminResource.getBundle(DBMSLibnamePropertyView.class);

	private final Library m_library;
	/** How the view is shown (1: in the property dialog of an existing library). */
	private final int m_mode;
	private final DefaultListModel<String> m_connections = new DefaultListModel<String>();
	private final DefaultListModel<String> m_schemas = new DefaultListModel<String>();

	public DBMSLibnamePropertyView(Library library, int mode) {
		m_library = library;
		m_mode = mode;
		initialize();
		layoutWidgets();
	}

	public int getMode() {
		return m_mode;
	}

	protected void layoutWidgets() {
		JPanel connections = new JPanel(new BorderLayout(0, 4));
		connections.add(new JLabel(bundle.getString("DBMSLibnamePropertyView.Connections.txt")), BorderLayout.NORTH);
		connections.add(new JScrollPane(new JList<String>(m_connections)), BorderLayout.CENTER);
		JPanel schemas = new JPanel(new BorderLayout(0, 4));
		schemas.add(new JLabel(bundle.getString("DBMSLibnamePropertyView.Schemas.txt")), BorderLayout.NORTH);
		schemas.add(new JScrollPane(new JList<String>(m_schemas)), BorderLayout.CENTER);
		// Connections sit at NORTH and keep their preferred height. Schemas sit at CENTER and take
		// all the space left when the tab grows, with a gap of 8 pixels between the two.
		setLayout(new BorderLayout(0, 8));
		add(connections, BorderLayout.NORTH);
		add(schemas, BorderLayout.CENTER);
	}

	public void moveDataToView() throws MdException, RemoteException {
		// Both lists are cleared before the type check. A library that is not an SASLibrary
		// therefore ends up with two empty lists, not with names left from an earlier call.
		m_connections.clear();
		m_schemas.clear();
		if (m_library.getLibrary() instanceof SASLibrary) {
			SASLibrary library = (SASLibrary) m_library.getLibrary();
			for (Object connection : library.getLibraryConnections()) {
				// Connections and schemas alike are read as Root for their names, in the order the
				// library returns them.
				m_connections.addElement(((Root) connection).getName());
			}
			for (Object schema : library.getUsingPackages()) {
				m_schemas.addElement(((Root) schema).getName());
			}
		}
	}
}
