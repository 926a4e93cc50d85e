/* Stand-in for the desktop application framework's general properties tab: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAPropertyTab;

/** The General tab of an object's properties: a WAGeneralPanel (its first component). */
public class WAGeneralPropertyTab extends WAPropertyTab {
    private static final long serialVersionUID = 1L;
    protected final WAGeneralPanel m_generalPanel;

    /** The tab of an existing object with a note (shown above the fields). */
    public WAGeneralPropertyTab(CMetadata metadata, String note) {
        this(metadata);
        if (note != null && note.length() > 0) {
            javax.swing.JLabel label = new javax.swing.JLabel(note);
            label.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
            add(label, BorderLayout.NORTH);
        }
    }

    /** The tab of an existing object: fixed fields read only, no folder selection, context shown. */
    public WAGeneralPropertyTab(CMetadata metadata) {
        this(metadata, null, false, false, false, true);
    }

    public WAGeneralPropertyTab(CMetadata metadata, String contentType, boolean immutableFieldsEnabled,
        boolean openSourcesEnabled, boolean showFolderSelectionIfAppropriate, boolean showContextField) {
        setLayout(new BorderLayout());
        m_generalPanel = new WAGeneralPanel(metadata, contentType, immutableFieldsEnabled, true, true, showContextField);
        m_generalPanel.setSelectFolderEnabled(showFolderSelectionIfAppropriate && showContextField);
        add(m_generalPanel, BorderLayout.CENTER);
        setName("General");
    }

    public void moveDataToView() throws MdException, RemoteException {
        m_generalPanel.moveDataToView();
    }

    public void moveDataToStore() throws MdException, RemoteException {
        m_generalPanel.moveDataToStore();
    }

    public boolean validateData() {
        return m_generalPanel.validateData();
    }

    public void saveSettingsAndCleanUp() {
        super.saveSettingsAndCleanUp();
        m_generalPanel.saveSettingsAndCleanUp();
    }
}
