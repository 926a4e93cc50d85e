/* Stand-in for Identity (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.identity.client;

public class Identity {
}
