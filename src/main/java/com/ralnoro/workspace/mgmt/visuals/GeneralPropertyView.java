/*
 * Edits a library's name and description. moveDataToView copies both from the shared Library's
 * metadata object into a text field and a wrapping text area, validateData asks for a name that is
 * not blank, and moveDataToStore writes both back. initialize must run before layoutWidgets, as
 * the constructor does, because the layout adds the components that initialize creates. Both
 * components are registered with the inherited listenForDataChangesTo.
 */
package com.ralnoro.workspace.mgmt.visuals;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;

/**
 * The general properties of a library: its name and description.
 */
public class GeneralPropertyView extends WAPropertyTab {

	private static final long serialVersionUID = 1L;

	private static WAdminResource bundle = WAdminResource.getBundle(GeneralPropertyView.class);

	private final Library m_library;
	/** How the view is shown (1: in the property dialog of an existing library). */
	private final int m_mode;
	private JTextField m_name;
	private JTextArea m_description;

	public GeneralPropertyView(Library library, int mode) {
		m_library = library;
		m_mode = mode;
		initialize();
		layoutWidgets();
	}

	public int getMode() {
		return m_mode;
	}

	protected void initialize() {
		m_name = new JTextField(30);
		// The area is four rows by 30 columns and wraps at word boundaries, so a long description
		// needs no horizontal scrolling.
		m_description = new JTextArea(4, 30);
		m_description.setLineWrap(true);
		m_description.setWrapStyleWord(true);
		listenForDataChangesTo(m_name);
		listenForDataChangesTo(m_description);
	}

	protected void layoutWidgets() {
		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		fields.add(new JLabel(bundle.getString("GeneralPropertyView.Name.txt")), c);
		c.gridy = 1;
		fields.add(new JLabel(bundle.getString("GeneralPropertyView.Description.txt")), c);
		// Column 1 takes all the extra width (weightx 1). The name field stretches only
		// horizontally, while the description's scroll pane fills both ways.
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		fields.add(m_name, c);
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		fields.add(new JScrollPane(m_description), c);
		setLayout(new BorderLayout());
		// At NORTH the field grid keeps its preferred height instead of stretching over the whole
		// tab.
		add(fields, BorderLayout.NORTH);
	}

	public void moveDataToView() throws MdException, RemoteException {
		Root library = m_library.getLibrary();
		m_name.setText(library.getName());
		// A null description is shown as an empty area.
		m_description.setText(library.getDesc() != null ? library.getDesc() : "");
	}

	public boolean validateData() {
		// A name made only of whitespace counts as empty: "  " trims to length 0 and fails.
		return m_name.getText().trim().length() > 0;
	}

	public void moveDataToStore() throws MdException, RemoteException {
		Root library = m_library.getLibrary();
		// The name is stored trimmed as the Name attribute, so " Sales " becomes "Sales". The
		// description is stored exactly as typed.
		library.mdSetAttr("Name", m_name.getText().trim());
		library.setDesc(m_description.getText());
	}
}
