/* Stand-in for UserSessionFactory: the platform's source of the user sessions of security contexts (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authentication.helper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionService;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserService;
import com.ralnoro.svcs.security.authentication.web.SignInFilter;

/**
 * Hands out the session of the user a security context is authenticated as. It keeps the sessions
 * it is given, by user name and by session id.
 */
public class UserSessionFactory {

    private final Map<String, SessionContextInterface> byUser = new HashMap<String, SessionContextInterface>();
    private final Map<String, SessionContextInterface> byId = new HashMap<String, SessionContextInterface>();

    /** Keeps the session of the user, also under the session id when one is given. */
    public synchronized void addSession(String userName, String sessionId, SessionContextInterface session) {
        byUser.put(userName, session);
        if (sessionId != null) {
            byId.put(sessionId, session);
        }
    }

    public SessionContextInterface getLocalSession() {
        return getLocalSession(SecurityContextHolder.getContext());
    }

    /**
     * The session of the context's user; IllegalStateException when the context has no user. A
     * ticket that the sign-in (SignInFilter) issued is the sign-in's session. An authenticated user
     * with no session yet, or whose user has logged off, gets one (a user context of the local user
     * service, signed in with the authentication's name and credentials), which is kept.
     */
    public synchronized SessionContextInterface getLocalSession(SecurityContext context) {
        Authentication auth = context == null ? null : context.getAuthentication();
        if (auth == null) {
            throw new IllegalStateException("No user is authenticated");
        }
        SessionContextInterface signedIn = SignInFilter.sessionOf(String.valueOf(auth.getCredentials()));
        if (signedIn != null) {
            return signedIn;
        }
        SessionContextInterface session = byUser.get(auth.getName());
        if ((session == null || loggedOff(session)) && auth.isAuthenticated()) {
            try {
                String password = auth.getCredentials() == null ? null : auth.getCredentials().toString();
                UserContextInterface user = new UserService().newUser(auth.getName(), password, null);
                session = new SessionService().newSessionContext(user);
            } catch (Exception e) {
                throw new IllegalStateException("No session can be made for " + auth.getName(), e);
            }
            byUser.put(auth.getName(), session);
        }
        return session;
    }

    private static boolean loggedOff(SessionContextInterface session) {
        try {
            return session.getUserContext().isDestroyed();
        } catch (Exception e) {
            return true;
        }
    }

    public synchronized SessionContextInterface getLocalSession(SecurityContext context, String sessionId) {
        SessionContextInterface s = sessionId == null ? null : byId.get(sessionId);
        return s != null ? s : getLocalSession(context);
    }

    public UserContextInterface getLocalUser() {
        return getLocalUser(SecurityContextHolder.getContext());
    }

    public UserContextInterface getLocalUser(SecurityContext context) {
        SessionContextInterface s = getLocalSession(context);
        try {
            return s == null ? null : s.getUserContext();
        } catch (Exception e) {
            throw new IllegalStateException("The user of the session cannot be read", e);
        }
    }
}
