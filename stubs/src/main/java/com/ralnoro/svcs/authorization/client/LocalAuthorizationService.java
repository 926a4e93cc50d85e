/* Stand-in for LocalAuthorizationService: the platform authorization service: keeps in memory the permissions granted on each object; any other is refused. */
package com.ralnoro.svcs.authorization.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.ralnoro.svcs.commons.ObjectIdentity;

public class LocalAuthorizationService implements AuthorizationService {

    private final Map<ObjectIdentity, Set<String>> granted = new HashMap<ObjectIdentity, Set<String>>();

    /** Grants the permission (e.g. "read") on the object. */
    public synchronized void grant(ObjectIdentity object, String permission) {
        Set<String> permissions = granted.get(object);
        if (permissions == null) {
            permissions = new HashSet<String>();
            granted.put(object, permissions);
        }
        permissions.add(permission);
    }

    public synchronized boolean hasPermission(ObjectIdentity object, String permission) {
        Set<String> permissions = granted.get(object);
        return permissions != null && permissions.contains(permission);
    }
}
