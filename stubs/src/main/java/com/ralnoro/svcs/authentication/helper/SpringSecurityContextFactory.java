/* Stand-in for SpringSecurityContextFactory: the platform's maker of Spring Security contexts (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authentication.helper;

import java.util.Collections;
import java.util.UUID;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

import com.ralnoro.svcs.authentication.client.SecurityContext;

/**
 * Makes security contexts by authenticating with the Spring Security authentication manager. Each context is a
 * sign-in of its own: its authentication's credentials are a new ticket, the key of the user's session, as the
 * sign-in hands it to a web application's requests.
 */
public class SpringSecurityContextFactory {

    private AuthenticationManager authenticationManager;

    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    /**
     * Authenticates the user with the password; the authentication manager throws when they do not
     * match. With install the context becomes the current thread's.
     */
    public SecurityContext newSecurityContext(String userName, String password, boolean install) {
        if (authenticationManager == null) {
            throw new IllegalStateException("No authentication manager set");
        }
        Authentication auth = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(userName, password));
        UsernamePasswordAuthenticationToken signedIn = new UsernamePasswordAuthenticationToken(auth.getPrincipal(), ticket(),
                auth.getAuthorities());
        signedIn.setDetails(auth.getDetails());
        return context(signedIn, install);
    }

    /** A context of a user whom the server already trusts, by login id alone. */
    public SecurityContext newSecurityContextWithLoginId(String loginId, boolean install) {
        Authentication auth = new PreAuthenticatedAuthenticationToken(loginId, ticket(), Collections.<GrantedAuthority>emptyList());
        return context(auth, install);
    }

    private static String ticket() {
        return "ST-" + UUID.randomUUID();
    }

    private static SecurityContext context(Authentication auth, boolean install) {
        SecurityContext made = new Context();
        made.setAuthentication(auth);
        if (install) {
            SecurityContextHolder.setContext(made);
        }
        return made;
    }

    static final class Context extends org.springframework.security.core.context.SecurityContextImpl implements SecurityContext {
        private static final long serialVersionUID = 1L;
    }
}
