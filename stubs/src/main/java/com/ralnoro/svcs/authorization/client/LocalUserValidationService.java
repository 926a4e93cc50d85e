/* Stand-in for the platform user validation service (outside code that no registry serves): keeps, in memory, when each signed-in user was last seen; no session server is reached. */
package com.ralnoro.svcs.authorization.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.security.core.Authentication;

import com.ralnoro.svcs.authentication.client.SecurityContext;

public class LocalUserValidationService implements UserValidationInterface {

    private final Map<String, Long> lastSeen = new ConcurrentHashMap<String, Long>();

    /** Notes the user of the security context as active now; a context with no user is ignored. */
    public void touch(SecurityContext securityContext) {
        Authentication authentication = securityContext == null ? null : securityContext.getAuthentication();
        if (authentication != null && authentication.getName() != null) {
            lastSeen.put(authentication.getName(), System.currentTimeMillis());
        }
    }

    /** When the user was last seen active (milliseconds since the epoch), or null if never. */
    public Long getLastSeen(String userName) {
        return lastSeen.get(userName);
    }
}
