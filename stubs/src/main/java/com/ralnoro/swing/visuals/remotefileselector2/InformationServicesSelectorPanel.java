/* Stand-in for the platform's remote file selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.remotefileselector2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ralnoro.services.information.ServerInterface;

/**
 * Picks paths of the metadata server's folder tree. This stand-in lets the user type the path
 * (such as "/Shared Data/Reports") and choose a type filter; the dialog it sits in confirms it.
 */
public class InformationServicesSelectorPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    /** The type filter that accepts every type. */
    public static final String ALL_TYPES = "*";
    public static final int FILES_ONLY = 0;
    public static final int DIRECTORIES_ONLY = 1;
    public static final int FILES_AND_DIRECTORIES = 2;

    private final ServerInterface m_server;
    private final JTextField m_path = new JTextField(30);
    private final JComboBox m_types;
    private boolean m_showDirectoriesOnly;
    private int m_selectionMode = FILES_AND_DIRECTORIES;
    private boolean m_multiSelection;
    private boolean m_rootFolderSelectable = true;
    private boolean m_cancelled = true;

    public InformationServicesSelectorPanel(Component owner, ServerInterface server, Map<String, Object> fileTypes) {
        super(new BorderLayout(4, 4));
        m_server = server;
        m_types = new JComboBox(fileTypes == null ? new Object[0] : fileTypes.keySet().toArray());
        JPanel row = new JPanel(new BorderLayout(4, 0));
        row.add(new JLabel("Path:"), BorderLayout.WEST);
        row.add(m_path, BorderLayout.CENTER);
        add(row, BorderLayout.NORTH);
        add(m_types, BorderLayout.SOUTH);
    }

    public ServerInterface getServer() {
        return m_server;
    }

    public void setShowDirectoriesOnly(boolean b) {
        m_showDirectoriesOnly = b;
    }

    public void setSelectionMode(int mode) {
        m_selectionMode = mode;
    }

    public int getSelectionMode() {
        return m_showDirectoriesOnly ? DIRECTORIES_ONLY : m_selectionMode;
    }

    public void setMultiSelectionEnabled(boolean b) {
        m_multiSelection = b;
    }

    public void setRootFolderSelectable(boolean b) {
        m_rootFolderSelectable = b;
    }

    /** Called by the dialog: true when the user confirmed a selection. */
    void setConfirmed(boolean confirmed) {
        m_cancelled = !confirmed;
    }

    /** The path typed, or null when it is empty (or the root when the root may not be chosen). */
    String getTypedPath() {
        String p = m_path.getText().trim();
        if (p.length() == 0 || (!m_rootFolderSelectable && p.equals("/"))) {
            return null;
        }
        return p;
    }

    public boolean isCancelled() {
        return m_cancelled;
    }

    /**
     * The selected paths (several, separated by ';', when multiple selection is on); empty when the
     * user cancelled.
     */
    public List getReturnedInformation(boolean fullPaths) {
        if (m_cancelled || getTypedPath() == null) {
            return Collections.EMPTY_LIST;
        }
        List<String> out = new ArrayList<String>();
        String[] parts = m_multiSelection ? getTypedPath().split(";") : new String[] { getTypedPath() };
        for (String s : parts) {
            String p = s.trim();
            if (p.length() > 0) {
                out.add(fullPaths || p.lastIndexOf('/') < 0 ? p : p.substring(p.lastIndexOf('/') + 1));
            }
        }
        return out;
    }
}
