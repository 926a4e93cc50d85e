/* Stand-in for the platform library class BaseDualSelector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

public class BaseDualSelector extends javax.swing.JPanel {
}
