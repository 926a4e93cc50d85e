/* Stand-in for the platform library class DefaultTableCellEditor: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

public class DefaultTableCellEditor extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor {
}
