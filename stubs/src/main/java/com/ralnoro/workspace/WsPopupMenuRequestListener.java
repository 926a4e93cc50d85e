/* Stand-in for the desktop application framework's tables: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.event.MouseEvent;

/** Told when the user asks for a context menu (right click, or the menu key). */
public interface WsPopupMenuRequestListener {
    void popupMenuRequested(MouseEvent e);
}
