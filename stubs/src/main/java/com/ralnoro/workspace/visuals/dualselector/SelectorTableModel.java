/* Stand-in for the platform library class SelectorTableModel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.dualselector;

public interface SelectorTableModel extends javax.swing.table.TableModel {
}
