/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** A column of whole numbers; the missing value is shown blank. */
public class WsIntegerTableColumn extends WsAbstractTableColumn {
    protected int m_iMissingValue = Integer.MIN_VALUE;

    public WsIntegerTableColumn(int modelIndex) {
        this(modelIndex, null, 0);
    }

    public WsIntegerTableColumn(int modelIndex, String name, int width) {
        super(modelIndex, name, width);
    }

    public Class getColumnClass() {
        return Integer.class;
    }

    public int getMissingValue() {
        return m_iMissingValue;
    }

    public void setMissingValue(int value) {
        m_iMissingValue = value;
    }

    protected TableCellRenderer createCellRenderer() {
        DefaultTableCellRenderer r = new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int row, int col) {
                Object shown = v instanceof Number && ((Number) v).intValue() == m_iMissingValue ? "" : v;
                return super.getTableCellRendererComponent(t, shown, s, f, row, col);
            }
        };
        r.setHorizontalAlignment(SwingConstants.RIGHT);
        return r;
    }
}
