/* Stand-in for the desktop application framework's views: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.rmi.RemoteException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.ralnoro.metadata.remote.CMetadata;

/**
 * A view of the properties of a metadata object in a window of the workspace: createView makes
 * its tabs (subclasses add theirs after calling it); WsViewFactory opens it.
 */
public class WorkspaceOMAView {
    protected CMetadata m_metadata;
    private WAInternalFrame m_frame;
    private WAPropertyTabGroup m_tabGroup;

    public WorkspaceOMAView() {
    }

    public void setMetadata(CMetadata metadata) {
        m_metadata = metadata;
    }

    public CMetadata getMetadata() {
        return m_metadata;
    }

    /** Makes the tabs of the view; the base view has none. */
    public WAPropertyTabGroup createView() {
        m_tabGroup = new WAPropertyTabGroup();
        return m_tabGroup;
    }

    /** Whether the advanced tabs are shown (the "Workspace.ShowAdvancedTabs" default of the application). */
    public boolean getShouldShowAdvancedTabs() {
        Workspace w = Workspace.getWorkspace();
        return w != null && w.getAppDefaultsFile().getPropertyBoolean("Workspace.ShowAdvancedTabs", false);
    }

    /** Adds a tab that lists who may do what to the object (its access controls). */
    protected void addAuthorizationTab(WAPropertyTabGroup tabs, final CMetadata metadata) {
        WAPropertyTab tab = new WAPropertyTab() {
            private static final long serialVersionUID = 1L;
            private final DefaultListModel m_model = new DefaultListModel();

            {
                setLayout(new java.awt.BorderLayout());
                add(new JScrollPane(new JList(m_model)), java.awt.BorderLayout.CENTER);
            }

            public void moveDataToView() throws RemoteException {
                m_model.clear();
                List controls = metadata.mdList("AccessControls");
                for (Object o : controls) {
                    m_model.addElement(o instanceof CMetadata ? ((CMetadata) o).getName() : String.valueOf(o));
                }
            }
        };
        tabs.addTab("Authorization", tab);
    }

    public void setFrame(WAInternalFrame frame) {
        m_frame = frame;
    }

    public WAInternalFrame getFrame() {
        return m_frame;
    }

    /** Closes the view: its tabs save their settings and its window goes. */
    public void dispose() {
        if (m_tabGroup != null) {
            for (WAPropertyTab tab : m_tabGroup.getTabs()) {
                tab.saveSettingsAndCleanUp();
            }
        }
        if (m_frame != null) {
            m_frame.dispose();
            m_frame = null;
        }
    }
}
