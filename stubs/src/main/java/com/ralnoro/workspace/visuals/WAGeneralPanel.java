/* Stand-in for the desktop application framework's general properties panel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataUtil;

/**
 * The general properties of an object: name and description, and optionally its creation and
 * update times and its context (the path of the folder it is in). With no object it collects a name and description for a
 * new one. With name validation, an empty name is refused.
 */
public class WAGeneralPanel extends WAPanel {
    private static final long serialVersionUID = 1L;
    protected CMetadata m_metadata;
    protected final String m_contentType;
    protected final WATextField m_txtName = new WATextField();
    protected final WATextArea m_txtDescription = new WATextArea();
    protected final JLabel m_lblCreated = new JLabel();
    protected final JLabel m_lblUpdated = new JLabel();
    protected final JTextField m_txtContext = new JTextField();
    protected final JButton m_btnSelectFolder = new JButton("...");
    private boolean m_bValidateName;

    public WAGeneralPanel(CMetadata metadata, String contentType, boolean immutableFieldsEnabled, boolean showCreated,
        boolean showUpdated, boolean showContext) {
        m_metadata = metadata;
        m_contentType = contentType;
        m_txtName.setEditable(immutableFieldsEnabled || metadata == null || isNew(metadata));
        m_txtDescription.setRows(4);
        m_txtDescription.setLineWrap(true);
        m_txtDescription.setWrapStyleWord(true);
        m_txtContext.setEditable(false);
        m_btnSelectFolder.setEnabled(false);
        setLayout(new GridBagLayout());
        int row = 0;
        row = addRow(row, "Name:", m_txtName, 0.0);
        row = addRow(row, "Description:", new JScrollPane(m_txtDescription), 1.0);
        if (showCreated) {
            row = addRow(row, "Created:", m_lblCreated, 0.0);
        }
        if (showUpdated) {
            row = addRow(row, "Modified:", m_lblUpdated, 0.0);
        }
        if (showContext) {
            row = addRow(row, "Location:", m_txtContext, 0.0);
            add(m_btnSelectFolder, new GridBagConstraints(2, row - 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        }
        listenForDataChangesTo(m_txtName);
        listenForDataChangesTo(m_txtDescription);
    }

    private static boolean isNew(CMetadata m) {
        try {
            return WsMetadataUtil.isNewObject(m.getId());
        } catch (RemoteException e) {
            return false;
        }
    }

    private int addRow(int row, String label, JComponent c, double weighty) {
        add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(4, 4, 2, 6), 0, 0));
        add(c, new GridBagConstraints(1, row, 1, 1, 1.0, weighty, GridBagConstraints.NORTHWEST,
            weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        return row + 1;
    }

    public JTextComponent getNameComponent() {
        return m_txtName;
    }

    public JTextComponent getDescriptionComponent() {
        return m_txtDescription;
    }

    public void enableNameValidation(boolean b) {
        m_bValidateName = b;
    }

    /** Enables the button that picks the folder the object goes in. */
    public void setSelectFolderEnabled(boolean b) {
        m_btnSelectFolder.setEnabled(b);
    }

    public void moveDataToView() throws MdException {
        if (m_metadata == null) {
            return;
        }
        try {
            m_txtName.setText(m_metadata.getName());
            m_txtContext.setText(m_metadata instanceof Root ? Workspace.getMdFactory().getOMIUtil().getObjectPath(null, (Root) m_metadata, false) : "");
            String created = m_metadata.mdAttr("MetadataCreated");
            String updated = m_metadata.mdAttr("MetadataUpdated");
            m_lblCreated.setText(created == null ? "" : WsMetadataUtil.formatDate(created, null));
            m_lblUpdated.setText(updated == null ? "" : WsMetadataUtil.formatDate(updated, null));
            if (m_metadata instanceof Root) {
                String desc = ((Root) m_metadata).getDesc();
                m_txtDescription.setText(desc == null ? "" : desc);
            }
        } catch (Exception e) {
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void moveDataToStore() throws MdException, RemoteException {
        if (m_metadata instanceof Root) {
            Root root = (Root) m_metadata;
            String name = m_txtName.getText().trim();
            if (!name.equals(root.getName())) {
                root.setName(name);
            }
            root.setDesc(m_txtDescription.getText());
        }
    }

    public boolean validateData() {
        if (m_bValidateName && m_txtName.getText().trim().length() == 0) {
            MessageUtil.displayMessage("Enter a name.", JOptionPane.ERROR_MESSAGE);
            m_txtName.requestFocus();
            return false;
        }
        return true;
    }
}
