/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** A column of check boxes. */
public class WsBooleanTableColumn extends WsAbstractTableColumn {
    public WsBooleanTableColumn(int modelIndex) {
        super(modelIndex, null, 0);
    }

    public Class getColumnClass() {
        return Boolean.class;
    }

    public javax.swing.table.TableCellEditor createCellEditor() {
        return new javax.swing.DefaultCellEditor(new javax.swing.JCheckBox());
    }

    protected javax.swing.table.TableCellRenderer createCellRenderer() {
        return new javax.swing.JTable().getDefaultRenderer(Boolean.class);
    }
}
