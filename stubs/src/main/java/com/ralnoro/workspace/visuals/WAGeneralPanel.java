/* Stand-in for the platform library class WAGeneralPanel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WAGeneralPanel extends com.ralnoro.workspace.WAPanel {
}
