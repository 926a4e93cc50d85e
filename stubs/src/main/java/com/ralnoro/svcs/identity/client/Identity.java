/* Stand-in for Identity: a client type of the platform identity service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.identity.client;

/** A user or group known to the identity service. */
public class Identity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String displayName;

    public Identity(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
