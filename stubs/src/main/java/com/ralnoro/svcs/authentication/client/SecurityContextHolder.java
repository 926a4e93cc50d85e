/* Stand-in for SecurityContextHolder: the platform's holder of the current security context (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authentication.client;

import org.springframework.security.core.context.SecurityContextImpl;

/** Hands out the current thread's Spring Security context as a platform security context. */
public final class SecurityContextHolder {

    private SecurityContextHolder() {
    }

    public static SecurityContext getSecurityContext() {
        org.springframework.security.core.context.SecurityContext current = org.springframework.security.core.context.SecurityContextHolder
                .getContext();
        if (current instanceof SecurityContext) {
            return (SecurityContext) current;
        }
        HeldSecurityContext held = new HeldSecurityContext();
        held.setAuthentication(current.getAuthentication());
        return held;
    }

    /** A Spring Security context that is also a platform one. */
    static final class HeldSecurityContext extends SecurityContextImpl implements SecurityContext {
        private static final long serialVersionUID = 1L;
    }
}
