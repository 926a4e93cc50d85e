/* Stand-in for LocalAclService: the platform access control service: keeps the access control lists given to it in memory. */
package com.ralnoro.svcs.authorization.acl.client;

import java.util.HashMap;
import java.util.Map;

import com.ralnoro.svcs.commons.ObjectIdentity;

public class LocalAclService implements AclService {

    private final Map<ObjectIdentity, AccessControlList> acls = new HashMap<ObjectIdentity, AccessControlList>();

    public synchronized boolean aclExists(ObjectIdentity identity) {
        return acls.containsKey(identity);
    }

    public synchronized void createAcl(ObjectIdentity identity, AccessControlList acl) {
        if (acls.containsKey(identity)) {
            throw new IllegalStateException("An access control list exists for " + identity);
        }
        acls.put(identity, acl);
    }

    public synchronized AccessControlList getAcl(ObjectIdentity identity) {
        return acls.get(identity);
    }

    public synchronized void updateAcl(ObjectIdentity identity, AccessControlList acl) {
        acls.put(identity, acl);
    }
}
