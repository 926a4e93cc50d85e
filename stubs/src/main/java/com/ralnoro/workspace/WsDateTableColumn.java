/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** A column of dates; the date that stands for "none" is shown blank. */
public class WsDateTableColumn extends WsAbstractTableColumn {
    protected Date m_blankDate;

    public WsDateTableColumn(int modelIndex) {
        this(modelIndex, null, 0);
    }

    public WsDateTableColumn(int modelIndex, String name, int width) {
        super(modelIndex, name, width);
    }

    public Class getColumnClass() {
        return Date.class;
    }

    public void setShowAsBlankDate(Date date) {
        m_blankDate = date;
    }

    protected TableCellRenderer createCellRenderer() {
        return new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int row, int col) {
                Object shown = v;
                if (v instanceof Date) {
                    shown = m_blankDate != null && m_blankDate.equals(v) ? ""
                        : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format((Date) v);
                }
                return super.getTableCellRendererComponent(t, shown, s, f, row, col);
            }
        };
    }
}
