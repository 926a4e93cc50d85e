/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** A column of text; may show the icon held in another column of the row beside the text. */
public class WsStringTableColumn extends WsAbstractTableColumn {
    protected int m_iIconColumn = -1;
    protected int m_iMaxCharacters;

    public WsStringTableColumn(int modelIndex) {
        this(modelIndex, null, 0);
    }

    public WsStringTableColumn(int modelIndex, String name, int width) {
        this(modelIndex, name, width, 0);
    }

    /** maxCharacters: the most characters an edit may hold (0: no limit). */
    public WsStringTableColumn(int modelIndex, String name, int width, int maxCharacters) {
        super(modelIndex, name, width);
        m_iMaxCharacters = maxCharacters;
    }

    public Class getColumnClass() {
        return String.class;
    }

    public void setIconColumn(int modelIndex) {
        m_iIconColumn = modelIndex;
    }

    public int getIconColumn() {
        return m_iIconColumn;
    }

    protected TableCellRenderer createCellRenderer() {
        return new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focus,
                int row, int col) {
                JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, sel, focus, row, col);
                l.setIcon(null);
                if (m_iIconColumn >= 0) {
                    int modelRow = table.convertRowIndexToModel(row);
                    Object icon = table.getModel().getValueAt(modelRow, m_iIconColumn);
                    if (icon instanceof Icon) {
                        l.setIcon((Icon) icon);
                    }
                }
                return l;
            }
        };
    }
}
