/* Stand-in for the platform library class WsMetadataNameUtil: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.metadata;

public class WsMetadataNameUtil {
}
