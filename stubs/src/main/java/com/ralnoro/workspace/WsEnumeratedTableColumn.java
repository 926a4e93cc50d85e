/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/** A column whose values are picked from a list. */
public class WsEnumeratedTableColumn extends WsAbstractTableColumn {
    protected String[] m_asValues;
    protected String m_sDefault;

    public WsEnumeratedTableColumn(int modelIndex) {
        this(modelIndex, null, 0, new String[0], null);
    }

    public WsEnumeratedTableColumn(int modelIndex, String name, int width, String[] values, String defaultValue) {
        super(modelIndex, name, width);
        m_asValues = values;
        m_sDefault = defaultValue;
        m_bEditable = true;
    }

    public TableCellEditor createCellEditor() {
        return new DefaultCellEditor(new JComboBox(m_asValues));
    }
}
