/* Stand-in for AccessControlList: a client type of the platform authorization service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authorization.acl.client;

import com.ralnoro.svcs.authorization.client.AuthorizationPrincipal;
import com.ralnoro.svcs.commons.ObjectIdentity;
import java.util.ArrayList;
import java.util.List;

/** The entries of an object's access control, its owner, and the parent it inherits from. */
public class AccessControlList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<AccessControlEntry> aces;
    private AuthorizationPrincipal owner;
    private ObjectIdentity parent;
    private boolean inheritanceBlocked;

    public AccessControlList(List<AccessControlEntry> aces, AuthorizationPrincipal owner, ObjectIdentity parent, boolean inheritanceBlocked) {
        this.aces = new ArrayList<AccessControlEntry>(aces);
        this.owner = owner;
        this.parent = parent;
        this.inheritanceBlocked = inheritanceBlocked;
    }

    public List<AccessControlEntry> getAces() {
        return aces;
    }

    public AuthorizationPrincipal getOwner() {
        return owner;
    }

    public ObjectIdentity getParent() {
        return parent;
    }

    public boolean isInheritanceBlocked() {
        return inheritanceBlocked;
    }
}
