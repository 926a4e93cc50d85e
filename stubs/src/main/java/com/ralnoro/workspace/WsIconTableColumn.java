/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.Icon;

/** A column of icons (often hidden, read by a text column that shows the icon). */
public class WsIconTableColumn extends WsAbstractTableColumn {
    public WsIconTableColumn() {
        this(-1);
    }

    public WsIconTableColumn(int modelIndex) {
        super(modelIndex, null, 20);
    }

    public Class getColumnClass() {
        return Icon.class;
    }

    protected javax.swing.table.TableCellRenderer createCellRenderer() {
        return new javax.swing.JTable().getDefaultRenderer(Icon.class);
    }
}
