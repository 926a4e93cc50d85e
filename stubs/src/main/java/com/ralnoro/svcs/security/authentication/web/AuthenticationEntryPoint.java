/* Stand-in for AuthenticationEntryPoint: the platform's authentication entry point (outside code that no registry serves): Spring Security's CAS entry point does the work. */
package com.ralnoro.svcs.security.authentication.web;

import org.springframework.security.cas.web.CasAuthenticationEntryPoint;

/** Sends a request that needs a logon to the CAS sign-in page. */
public class AuthenticationEntryPoint extends CasAuthenticationEntryPoint {
}
