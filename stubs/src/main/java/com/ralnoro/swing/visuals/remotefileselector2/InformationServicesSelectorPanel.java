/* Stand-in for the platform library class InformationServicesSelectorPanel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.remotefileselector2;

public class InformationServicesSelectorPanel extends javax.swing.JPanel {
}
