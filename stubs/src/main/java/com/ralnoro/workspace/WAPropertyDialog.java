/* Stand-in for the desktop application framework's dialogs: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * The properties dialog of an object: one tab per property tab (or a single main panel). OK
 * checks every tab, saves every tab, then writes the metadata object to the server (unless the
 * object is a smart object, which saves itself).
 */
public class WAPropertyDialog extends WAStandardDialog {
    private static final long serialVersionUID = 1L;
    protected final List<WAPropertyTab> m_tabs = new ArrayList<WAPropertyTab>();
    protected JTabbedPane m_tabbedPane;
    protected Root m_metadataObject;
    protected MetadataInterface m_metadataServiceObject;

    public WAPropertyDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public WAPropertyDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public void addTab(String title, WAPropertyTab tab) {
        if (m_tabbedPane == null) {
            m_tabbedPane = new JTabbedPane();
            getContentPane().add(m_tabbedPane, BorderLayout.CENTER);
        }
        m_tabs.add(tab);
        m_tabbedPane.addTab(title, tab);
        tab.setEditable(isEditable());
    }

    public List<WAPropertyTab> getTabs() {
        return m_tabs;
    }

    public void setMetadataObject(Root object) {
        m_metadataObject = object;
    }

    public Root getMetadataObject() {
        return m_metadataObject;
    }

    public void setMetadataServiceObject(MetadataInterface object) {
        m_metadataServiceObject = object;
    }

    public MetadataInterface getMetadataServiceObject() {
        return m_metadataServiceObject;
    }

    public boolean validateData() {
        if (m_tabs.isEmpty()) {
            return super.validateData();
        }
        for (WAPropertyTab tab : m_tabs) {
            if (!tab.validateData()) {
                m_tabbedPane.setSelectedComponent(tab);
                return false;
            }
        }
        return true;
    }

    public boolean doDataExchange(boolean bSaveToModel) {
        if (m_tabs.isEmpty()) {
            return super.doDataExchange(bSaveToModel);
        }
        try {
            for (WAPropertyTab tab : m_tabs) {
                if (!tab.doDataExchange(bSaveToModel)) {
                    return false;
                }
            }
            if (bSaveToModel && m_metadataObject != null && m_metadataServiceObject == null) {
                m_metadataObject.updateMetadataAll();
            }
            return true;
        } catch (MdException e) {
            MessageUtil.displayMetadataExceptionMessage(e, bSaveToModel ? "Updating" : "Reading");
        } catch (RemoteException e) {
            Workspace.handleRemoteException(e);
        }
        return false;
    }

    protected boolean onOK() {
        if (!super.onOK()) {
            return false;
        }
        for (WAPropertyTab tab : m_tabs) {
            tab.onParentOK();
            tab.saveSettingsAndCleanUp();
        }
        return true;
    }

    protected boolean onCancel() {
        super.onCancel();
        for (WAPropertyTab tab : m_tabs) {
            tab.onParentCancel();
            tab.saveSettingsAndCleanUp();
        }
        return true;
    }
}
