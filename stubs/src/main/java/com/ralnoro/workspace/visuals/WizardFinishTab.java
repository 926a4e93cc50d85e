/* Stand-in for the desktop application framework's wizards: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATextArea;

/** The last tab of a wizard: a description and a summary of the choices made (its tab properties). */
public class WizardFinishTab extends WAPropertyTab {
    private static final long serialVersionUID = 1L;
    private final Map<String, Object> m_properties = new LinkedHashMap<String, Object>();
    private final WATextArea m_summary = new WATextArea();

    public WizardFinishTab() {
        this(null);
    }

    public WizardFinishTab(String description) {
        setLayout(new BorderLayout(0, 6));
        if (description != null) {
            add(new JLabel(description), BorderLayout.NORTH);
        }
        m_summary.setBehavior(WATextArea.READ_ONLY_SELECTABLE);
        add(new JScrollPane(m_summary), BorderLayout.CENTER);
    }

    /** Adds a line "name: value" to the summary. */
    public void setTabProperty(String name, Object value) {
        m_properties.put(name, value);
        moveDataToView();
    }

    public void moveDataToView() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : m_properties.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        m_summary.setText(sb.toString());
    }
}
