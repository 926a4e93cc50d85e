/* Stand-in for the platform library class WsDefaultTableCellRenderer: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WsDefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
