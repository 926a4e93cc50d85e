/* Stand-in for AuthorizationPrincipal: a client type of the platform authorization service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authorization.client;

/** A user or group that permissions are given to. */
public class AuthorizationPrincipal implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private PrincipalType type;

    public AuthorizationPrincipal(String name, PrincipalType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public PrincipalType getType() {
        return type;
    }

    /** Whether the principal is a user or a group. */
    public enum PrincipalType {
        User, Group
    }
}
