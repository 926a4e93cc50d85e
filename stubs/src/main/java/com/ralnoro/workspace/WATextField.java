/* Stand-in for the platform library class WATextField: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WATextField extends javax.swing.JTextField {
}
