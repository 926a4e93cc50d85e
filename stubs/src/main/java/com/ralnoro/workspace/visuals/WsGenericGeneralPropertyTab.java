/* Stand-in for the desktop application framework's advanced properties tab: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.workspace.WAPropertyTab;

/** The Advanced tab: every attribute of the object, read only. */
public class WsGenericGeneralPropertyTab extends WAPropertyTab {
    private static final long serialVersionUID = 1L;
    protected final CMetadata m_metadata;
    private final DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Attribute", "Value" }, 0) {
        private static final long serialVersionUID = 1L;

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public WsGenericGeneralPropertyTab(CMetadata metadata) {
        m_metadata = metadata;
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
        setName("Advanced");
    }

    public void moveDataToView() throws RemoteException {
        m_model.setRowCount(0);
        Map<String, String> attrs = m_metadata.getAttrs();
        if (attrs != null) {
            for (Map.Entry<String, String> e : new TreeMap<String, String>(attrs).entrySet()) {
                m_model.addRow(new Object[] { e.getKey(), e.getValue() });
            }
        }
    }
}
