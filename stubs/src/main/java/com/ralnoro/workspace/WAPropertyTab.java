/* Stand-in for the desktop application framework's property tabs: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** A tab of a property dialog, a property view or a wizard; its name is the tab's title. */
public class WAPropertyTab extends WAPanel {
    private static final long serialVersionUID = 1L;

    public WAPropertyTab() {
        super();
    }
}
