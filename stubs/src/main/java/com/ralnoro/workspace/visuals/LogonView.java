/* Stand-in for the platform library class LogonView: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class LogonView extends javax.swing.JDialog {
}
