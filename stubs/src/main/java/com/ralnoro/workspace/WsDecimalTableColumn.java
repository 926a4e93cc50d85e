/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** A column of decimal numbers shown with a format. */
public class WsDecimalTableColumn extends WsAbstractTableColumn {
    protected DecimalFormat m_format = new DecimalFormat("0.##");

    public WsDecimalTableColumn(int modelIndex, String name, int width) {
        super(modelIndex, name, width);
    }

    public Class getColumnClass() {
        return Double.class;
    }

    public void setFormat(DecimalFormat format) {
        m_format = format;
    }

    protected TableCellRenderer createCellRenderer() {
        DefaultTableCellRenderer r = new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int row, int col) {
                Object shown = v instanceof Number ? m_format.format(v) : v;
                return super.getTableCellRendererComponent(t, shown, s, f, row, col);
            }
        };
        r.setHorizontalAlignment(SwingConstants.RIGHT);
        return r;
    }
}
