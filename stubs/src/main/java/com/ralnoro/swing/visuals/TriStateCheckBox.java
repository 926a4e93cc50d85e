/* Stand-in for the platform library class TriStateCheckBox: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

public class TriStateCheckBox extends javax.swing.JCheckBox {
}
