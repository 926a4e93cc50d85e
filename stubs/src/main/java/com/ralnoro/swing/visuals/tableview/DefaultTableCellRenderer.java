/* Stand-in for the platform library class DefaultTableCellRenderer: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
