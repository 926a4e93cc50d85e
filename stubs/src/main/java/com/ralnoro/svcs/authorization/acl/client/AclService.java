/* Stand-in for AclService: the platform access control service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authorization.acl.client;

import com.ralnoro.svcs.commons.ObjectIdentity;

/** Keeps the access control list of each object. */
public interface AclService {

    boolean aclExists(ObjectIdentity identity);

    void createAcl(ObjectIdentity identity, AccessControlList acl);

    AccessControlList getAcl(ObjectIdentity identity);

    void updateAcl(ObjectIdentity identity, AccessControlList acl);
}
