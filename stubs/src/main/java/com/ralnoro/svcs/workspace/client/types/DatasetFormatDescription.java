/* Stand-in for DatasetFormatDescription (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

public class DatasetFormatDescription {
}
