/* Stand-in for the platform library class WAComboBox: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WAComboBox extends javax.swing.JComboBox {
}
