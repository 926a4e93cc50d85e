/* Stand-in for AuditRecorderInterface: the platform audit service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.audit.client;

/** Records audit records. */
public interface AuditRecorderInterface {

    void log(Audit audit);
}
