/* Stand-in for the platform library class WsAbstractTableModel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public abstract class WsAbstractTableModel extends javax.swing.table.AbstractTableModel {
}
