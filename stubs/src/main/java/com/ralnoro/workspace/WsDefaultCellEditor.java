/* Stand-in for the platform library class WsDefaultCellEditor: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WsDefaultCellEditor extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor {
}
