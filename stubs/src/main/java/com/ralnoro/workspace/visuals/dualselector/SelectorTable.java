/* Stand-in for the desktop application framework's dual selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.dualselector;

import com.ralnoro.workspace.WsTable;

/** The table of one side of a table dual selector. */
public class SelectorTable extends WsTable {
    private static final long serialVersionUID = 1L;

    public SelectorTable(SelectorTableModel model) {
        super(model);
    }

    public void setSelectedRow(int row) {
        selectRows(new int[] { row });
    }

    public void setSelectedRows(int[] rows) {
        selectRows(rows);
    }
}
