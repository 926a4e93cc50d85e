/* Stand-in for the platform library class WsGenericGeneralPropertyTab: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WsGenericGeneralPropertyTab extends com.ralnoro.workspace.WAPropertyTab {
}
