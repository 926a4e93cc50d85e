/* Stand-in for the desktop application framework's table renderers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.table.DefaultTableCellRenderer;

/** The cell renderer of workspace tables. */
public class WsDefaultTableCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
}
