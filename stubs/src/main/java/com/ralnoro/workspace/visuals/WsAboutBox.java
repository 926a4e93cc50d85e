/* Stand-in for the platform library class WsAboutBox: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WsAboutBox extends javax.swing.JDialog {
}
