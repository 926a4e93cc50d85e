/* Stand-in for AuditableAction (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.audit.client;

public enum AuditableAction {
    ADD, READ, UPDATE, DELETE, START, CANCEL, RELEASE
}
