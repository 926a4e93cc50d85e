/* Stand-in for the platform library class ColumnHeader: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

public class ColumnHeader {
}
