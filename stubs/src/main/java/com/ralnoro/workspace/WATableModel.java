/* Stand-in for the platform library class WATableModel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WATableModel extends javax.swing.table.AbstractTableModel {
}
