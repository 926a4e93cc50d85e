/* Stand-in for the platform library class WATextArea: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WATextArea extends javax.swing.JTextArea {
}
