/* Stand-in for AccessControlEntry: a client type of the platform authorization service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authorization.acl.client;

import com.ralnoro.svcs.authorization.client.AuthorizationPrincipal;
import java.util.Arrays;
import java.util.List;

/** The permissions (read, write, delete and so on, in order) that one principal has on an object. */
public class AccessControlEntry implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private AuthorizationPrincipal principal;
    private List<PermissionValue> permissions;

    public AccessControlEntry(AuthorizationPrincipal principal, PermissionValue... permissions) {
        this.principal = principal;
        this.permissions = Arrays.asList(permissions);
    }

    public AuthorizationPrincipal getPrincipal() {
        return principal;
    }

    public List<PermissionValue> getPermissions() {
        return permissions;
    }

    /** Whether a permission is granted or denied. */
    public enum PermissionValue {
        GRANTED, DENIED
    }
}
