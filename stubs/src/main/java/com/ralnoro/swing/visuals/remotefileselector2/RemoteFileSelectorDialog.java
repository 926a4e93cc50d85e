/* Stand-in for the platform library class RemoteFileSelectorDialog: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.remotefileselector2;

public class RemoteFileSelectorDialog extends javax.swing.JDialog {
}
