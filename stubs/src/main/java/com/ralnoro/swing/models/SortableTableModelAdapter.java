/* Stand-in for the platform library class SortableTableModelAdapter: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.models;

public class SortableTableModelAdapter extends javax.swing.table.AbstractTableModel {
}
