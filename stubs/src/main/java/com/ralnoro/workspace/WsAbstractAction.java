/* Stand-in for the platform library class WsAbstractAction: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public abstract class WsAbstractAction extends javax.swing.AbstractAction {
}
