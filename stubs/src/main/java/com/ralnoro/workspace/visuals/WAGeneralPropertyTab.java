/* Stand-in for the platform library class WAGeneralPropertyTab: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WAGeneralPropertyTab extends com.ralnoro.workspace.WAPropertyTab {
}
