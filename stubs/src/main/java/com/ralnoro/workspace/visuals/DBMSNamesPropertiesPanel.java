/* Stand-in for the platform library class DBMSNamesPropertiesPanel: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class DBMSNamesPropertiesPanel extends com.ralnoro.workspace.WAPanel {
}
