/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** A hidden column that holds the object a row stands for. */
public class WsObjectTableColumn extends WsAbstractTableColumn {
    public WsObjectTableColumn() {
        super(-1, null, 0);
    }

    public boolean isVisible() {
        return false;
    }
}
