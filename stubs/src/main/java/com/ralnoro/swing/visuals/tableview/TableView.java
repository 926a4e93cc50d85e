/* Stand-in for the platform library class TableView: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

public class TableView extends javax.swing.JTable {
}
