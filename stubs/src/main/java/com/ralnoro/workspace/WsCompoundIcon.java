/* Stand-in for the platform library class WsCompoundIcon: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WsCompoundIcon implements javax.swing.Icon {
}
