/* Stand-in for the platform library class ObjectSelectorPanel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.objectselector;

public class ObjectSelectorPanel extends javax.swing.JPanel {
}
