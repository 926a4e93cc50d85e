/* Stand-in for AccessControlEntry (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.authorization.acl.client;

public class AccessControlEntry {
}
