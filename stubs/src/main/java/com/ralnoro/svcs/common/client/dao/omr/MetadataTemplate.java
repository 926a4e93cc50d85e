/* Stand-in for MetadataTemplate (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.omr;

public class MetadataTemplate {
}
