/* Stand-in for the platform library class WsEditorPropertyTab: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WsEditorPropertyTab extends com.ralnoro.workspace.WAPropertyTab {
}
