/* Stand-in for the desktop application framework's property tabs: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/** The tabs of a property view. */
public class WAPropertyTabGroup extends JTabbedPane {
    private static final long serialVersionUID = 1L;
    private final List<WAPropertyTab> m_tabs = new ArrayList<WAPropertyTab>();

    public void addTab(String title, WAPropertyTab tab) {
        if (tab.getName() == null) {
            tab.setName(title);
        }
        m_tabs.add(tab);
        super.addTab(title, tab);
    }

    public List<WAPropertyTab> getTabs() {
        return m_tabs;
    }
}
