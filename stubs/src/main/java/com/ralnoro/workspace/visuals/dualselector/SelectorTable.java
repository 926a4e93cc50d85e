/* Stand-in for the platform library class SelectorTable: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.dualselector;

public class SelectorTable extends javax.swing.JTable {
}
