/* Stand-in for the platform library class WsEditorOMAView: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WsEditorOMAView extends com.ralnoro.workspace.WorkspaceOMAView {
}
