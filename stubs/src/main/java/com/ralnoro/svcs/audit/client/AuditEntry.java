/* Stand-in for AuditEntry: a client type of the platform audit service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.audit.client;

/** One named detail of an audit record. */
public class AuditEntry implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public AuditEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
