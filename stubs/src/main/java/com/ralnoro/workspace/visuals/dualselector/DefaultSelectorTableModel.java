/* Stand-in for the platform library class DefaultSelectorTableModel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.dualselector;

public class DefaultSelectorTableModel extends javax.swing.table.AbstractTableModel implements SelectorTableModel {
}
