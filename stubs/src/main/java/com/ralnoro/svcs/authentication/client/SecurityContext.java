/* Stand-in for SecurityContext: the platform's security context (outside code that no registry serves): a Spring Security context. */
package com.ralnoro.svcs.authentication.client;

/** The security context of a platform call: a Spring Security context. */
public interface SecurityContext extends org.springframework.security.core.context.SecurityContext {
}
