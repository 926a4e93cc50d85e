/* Stand-in for ClientRemoteInvocationSecurityProcessor: the platform remoting's processor that carries the caller's security context (outside code that no registry serves). */
package com.ralnoro.svcs.remoting.security;

import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

/** Adds the current Spring Security context to each remote invocation. */
public class ClientRemoteInvocationSecurityProcessor implements RemoteInvocationProcessor {

    public static final String SECURITY_ATTRIBUTE_NAME = "securityContext";

    public void process(RemoteInvocation invocation) {
        if (invocation.getAttribute(SECURITY_ATTRIBUTE_NAME) == null) {
            invocation.addAttribute(SECURITY_ATTRIBUTE_NAME, SecurityContextHolder.getContext());
        }
    }

    public void finish(RemoteInvocation invocation) {
    }
}
