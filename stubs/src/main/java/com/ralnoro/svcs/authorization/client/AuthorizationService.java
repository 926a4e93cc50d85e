/* Stand-in for AuthorizationService: the platform authorization service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authorization.client;

import com.ralnoro.svcs.commons.ObjectIdentity;

/** Tells whether the current user has a permission on an object. */
public interface AuthorizationService {

    boolean hasPermission(ObjectIdentity object, String permission);
}
