/*
 * Client-side invocation processor that attaches the current thread's Spring Security context to
 * each outgoing RemoteInvocation, keyed by the SecurityContextHolder class name, so the receiving
 * side can read the caller's authentication; finish does nothing.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class CIClientRemoteInvocationSecurityProcessor implements RemoteInvocationProcessor {
    private static final String HOLDER_ATTRIBUTE_NAME = SecurityContextHolder.class.getName();

    public CIClientRemoteInvocationSecurityProcessor() {
    }

    public void process(RemoteInvocation ri) {
        if (null == ri.getAttribute(HOLDER_ATTRIBUTE_NAME)) {
            SecurityContext securityContext = SecurityContextHolder.getContext();
            // Only a context that has an Authentication is sent; otherwise the attribute stays
            // unset rather than carrying an empty context.
            if (null != securityContext && null != securityContext.getAuthentication()) {
                ri.addAttribute(HOLDER_ATTRIBUTE_NAME, securityContext);
            }
        }
    }

    public void finish(RemoteInvocation ri) {
    }
}
