/* Stand-in for the desktop application framework's actions: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** An action of a workspace window. */
public abstract class WsAbstractAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    protected WsAbstractAction() {
        super();
    }

    protected WsAbstractAction(String name, Icon icon) {
        super(name, icon);
    }
}
