/* Stand-in for the platform's table view: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

import java.awt.Dimension;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/** The column header of a table view; its height can be set. */
public class ColumnHeader extends JTableHeader {
    private static final long serialVersionUID = 1L;
    private int m_height = -1;

    public ColumnHeader(TableColumnModel model) {
        super(model);
    }

    public void setHeight(int height) {
        m_height = height;
        revalidate();
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (m_height > 0) {
            d.height = m_height;
        }
        return d;
    }
}
