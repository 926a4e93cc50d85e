/* Stand-in for the platform library class LabelView: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

public class LabelView extends javax.swing.JLabel {
}
