/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** A hidden column that holds the metadata object a row stands for. */
public class WsMetadataTableColumn extends WsObjectTableColumn {
}
