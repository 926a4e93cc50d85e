/*
 * Edits a library's libref, engine and preassigned flag when its metadata object is an SASLibrary.
 * For any other type, moveDataToView and moveDataToStore do nothing and the fields keep whatever
 * they held. The constructor creates the three widgets in initialize and registers them with the
 * inherited listenForDataChangesTo. It then lays them out in a two-column grid, with the checkbox
 * spanning both columns. validateData checks only the libref, so the engine may be left blank.
 */
package com.ralnoro.workspace.mgmt.visuals;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The options of a library: its libref, its engine, and whether its servers assign it in
 * advance.
 */
public class LibraryPropertyView extends WAPropertyTab {

	private static final long serialVersionUID = 1L;

	private static WAdminResource bundle = WAdminResource.getBundle(LibraryPropertyView.class);

	private final Library m_library;
	/** How the view is shown (1: in the property dialog of an existing library). */
	private final int m_mode;
	private JTextField m_libref;
	private JTextField m_engine;
	private JCheckBox m_preassigned;

	public LibraryPropertyView(Library library, int mode) {
		m_library = library;
		m_mode = mode;
		initialize();
		layoutWidgets();
	}

	public int getMode() {
		return m_mode;
	}

	protected void initialize() {
		// The libref field is eight columns wide, the most characters the libref pattern allows.
		m_libref = new JTextField(8);
		m_engine = new JTextField(16);
		m_preassigned = new JCheckBox(bundle.getString("LibraryPropertyView.Preassigned.txt"));
		listenForDataChangesTo(m_libref);
		listenForDataChangesTo(m_engine);
		listenForDataChangesTo(m_preassigned);
	}

	protected void layoutWidgets() {
		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		fields.add(new JLabel(bundle.getString("LibraryPropertyView.Libref.txt")), c);
		c.gridy = 1;
		fields.add(new JLabel(bundle.getString("LibraryPropertyView.Engine.txt")), c);
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1;
		fields.add(m_libref, c);
		c.gridy = 1;
		fields.add(m_engine, c);
		c.gridx = 0;
		c.gridy = 2;
		// The checkbox goes on row 2 from column 0 and spans both columns, below the labels and
		// their fields.
		c.gridwidth = 2;
		fields.add(m_preassigned, c);
		setLayout(new BorderLayout());
		add(fields, BorderLayout.NORTH);
	}

	public void moveDataToView() throws MdException, RemoteException {
		if (m_library.getLibrary() instanceof SASLibrary) {
			SASLibrary library = (SASLibrary) m_library.getLibrary();
			m_libref.setText(library.getLibref());
			m_engine.setText(library.getEngine());
			// The metadata stores the flag as an integer. Only 1 checks the box, so any other
			// value shows as unchecked.
			m_preassigned.setSelected(library.getIsPreassigned() == 1);
		}
	}

	/** A libref is a name that the language takes, of at most 8 characters. */
	public boolean validateData() {
		// The trimmed libref must start with a letter or underscore, followed by up to seven
		// letters, digits or underscores. "lib_1" passes. "1lib", the nine-character "libraries"
		// and an empty libref all fail.
		return m_libref.getText().trim().matches("[A-Za-z_][A-Za-z0-9_]{0,7}");
	}

	public void moveDataToStore() throws MdException, RemoteException {
		if (m_library.getLibrary() instanceof SASLibrary) {
			SASLibrary library = (SASLibrary) m_library.getLibrary();
			library.setLibref(m_libref.getText().trim());
			library.setEngine(m_engine.getText().trim());
			// The flag is written back as 1 or 0, the same encoding that moveDataToView reads.
			library.setIsPreassigned(m_preassigned.isSelected() ? 1 : 0);
		}
	}
}
