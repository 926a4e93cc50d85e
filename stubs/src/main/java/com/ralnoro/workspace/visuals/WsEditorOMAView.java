/* Stand-in for the desktop application framework's editor views: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WorkspaceOMAView;

/**
 * A view with an editor tab and, when shown by default, log and output tabs. Subclasses make the
 * editor tab and may add tabs of their own. The view's status (such as "Running") is shown in the
 * title of its window.
 */
public abstract class WsEditorOMAView extends WorkspaceOMAView {
    protected WAPropertyTab m_tabEditor;
    protected WAPropertyTab m_tabLog;
    protected WAPropertyTab m_tabOutput;
    protected boolean m_bEditorPresent;
    protected boolean m_bLogPresent;
    protected boolean m_bOutputPresent;
    protected String m_sStatus;
    protected String m_sLastStatus;
    protected String m_sHostname;
    protected String m_sFileName;

    public WAPropertyTabGroup createView() {
        super.createView();
        createTabs();
        return createTabGroup();
    }

    /** Makes the tabs shown by default. */
    protected void createTabs() {
        m_bEditorPresent = isEditorShownByDefault();
        m_bLogPresent = isLogShownByDefault();
        m_bOutputPresent = isOutputShownByDefault();
        if (m_bEditorPresent) {
            m_tabEditor = createEditorPropertyTab();
        }
        if (m_bLogPresent) {
            m_tabLog = new WsEditorPropertyTab();
            m_tabLog.setName("Log");
        }
        if (m_bOutputPresent) {
            m_tabOutput = new WsEditorPropertyTab();
            m_tabOutput.setName("Output");
        }
    }

    /** Puts the tabs made into a group. */
    protected WAPropertyTabGroup createTabGroup() {
        WAPropertyTabGroup tabs = new WAPropertyTabGroup();
        if (m_bEditorPresent && m_tabEditor != null) {
            tabs.addTab(m_tabEditor.getName(), m_tabEditor);
        }
        if (m_bLogPresent) {
            tabs.addTab(m_tabLog.getName(), m_tabLog);
        }
        if (m_bOutputPresent) {
            tabs.addTab(m_tabOutput.getName(), m_tabOutput);
        }
        return tabs;
    }

    protected abstract WsEditorPropertyTab createEditorPropertyTab();

    public boolean isEditorShownByDefault() {
        return true;
    }

    protected boolean isLogShownByDefault() {
        return true;
    }

    protected boolean isOutputShownByDefault() {
        return true;
    }

    /** Keeps the status the server reported before the current one. */
    protected void setLastAppServerStatus(String status) {
        m_sLastStatus = status;
    }
}
