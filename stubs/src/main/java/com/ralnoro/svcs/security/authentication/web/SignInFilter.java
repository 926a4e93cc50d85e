/* Stand-in for the platform's sign-in (the logon service and the filter that puts the signed-in user on each request of a web application): outside code that no registry serves. It checks no password. */
package com.ralnoro.svcs.security.authentication.web;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionService;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserService;

/**
 * Signs in the user that a request names with HTTP Basic (as a browser, MORestClient and the HTTP
 * invoker clients send it), whatever the password, or finds the user signed in on the request's
 * HTTP session. The user's security context goes on the request (attribute named after
 * SecurityContextHolder) and in the HTTP session, with the user's platform user and session
 * contexts. A request with no user is answered 401 with a Basic challenge.
 * <p>
 * Each user gets a ticket at the first sign-in, the credentials of the user's authentication: the
 * key of the user's session, one for each user whatever the password. The user's contexts are the
 * platform's session of that ticket (sessionOf). Once the user logs off (the user context is
 * destroyed), the HTTP session's sign-in ends, and the next sign-in gets new contexts and a new ticket.
 */
public class SignInFilter implements Filter {

    private static final Logger log = Logger.getLogger(SignInFilter.class);

    public static final String REALM = "Ralnoro platform";

    /** The HTTP session attributes that the signed-in user's platform contexts are read from. */
    static final String USER_KEY = "sasUserContext_s";
    static final String REMOTE_USER_KEY = "sasRemote.UserContext_s";
    static final String SESSION_KEY = SessionContextInterface.class.getName();
    static final String REMOTE_SESSION_KEY = "com.ralnoro.services.session.remote.SessionContextInterface";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The users signed in so far, by name. */
    private static final Map<String, SignedIn> signedIn = new HashMap<String, SignedIn>();

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        String[] basic = basicCredentials(request);
        HttpSession httpSession = request.getSession(false);
        SecurityContext context = httpSession == null ? null
                : (SecurityContext) httpSession.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
        if (context != null && loggedOff(httpSession)) {
            context = null;
        }
        if (basic != null && (context == null || !basic[0].equals(context.getAuthentication().getName()))) {
            context = signIn(request, basic[0], basic[1]);
        }
        if (context == null) {
            HttpServletResponse response = (HttpServletResponse) resp;
            response.setHeader("WWW-Authenticate", "Basic realm=\"" + REALM + "\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Sign in: no user is named on the request");
            return;
        }
        request.setAttribute(SecurityContextHolder.class.getName(), context);
        chain.doFilter(req, resp);
    }

    /** Whether the user signed in on the HTTP session has logged off since. */
    private static boolean loggedOff(HttpSession httpSession) {
        Object user = httpSession.getAttribute(USER_KEY);
        return user instanceof UserContextInterface && ((UserContextInterface) user).isDestroyed();
    }

    /** The session of the sign-in that holds the ticket, while its user has not logged off; else null. */
    public static synchronized SessionContextInterface sessionOf(String ticket) {
        for (SignedIn user : signedIn.values()) {
            if (user.ticket.equals(ticket) && !user.user.isDestroyed()) {
                return user.session;
            }
        }
        return null;
    }

    /** User name and password of an HTTP Basic Authorization header, or null. */
    private static String[] basicCredentials(HttpServletRequest request) {
        String header = request.getHeader("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        String name = colon < 0 ? decoded : decoded.substring(0, colon);
        return name.length() == 0 ? null : new String[] { name, colon < 0 ? "" : decoded.substring(colon + 1) };
    }

    /** Signs the user in on the request's HTTP session and returns the user's security context. */
    private static SecurityContext signIn(HttpServletRequest request, String name, String password) throws ServletException {
        SignedIn user = signedIn(name, password);
        HttpSession httpSession = request.getSession();
        UsernamePasswordAuthenticationToken auth = new UsernamePasswordAuthenticationToken(name, user.ticket,
                Collections.<GrantedAuthority> emptyList());
        auth.setDetails(new WebAuthenticationDetails(request));
        SecurityContext context = new SecurityContextImpl();
        context.setAuthentication(auth);
        httpSession.setAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY, context);
        httpSession.setAttribute(USER_KEY, user.user);
        httpSession.setAttribute(REMOTE_USER_KEY, user.user);
        httpSession.setAttribute(SESSION_KEY, user.session);
        httpSession.setAttribute(REMOTE_SESSION_KEY, user.session);
        log.info("Signed in " + name);
        return context;
    }

    /** The signed-in user of that name; a new one (user and session contexts, ticket) the first time or after a sign-out. */
    private static synchronized SignedIn signedIn(String name, String password) throws ServletException {
        SignedIn user = signedIn.get(name);
        try {
            if (user == null || user.user.isDestroyed()) {
                UserContextInterface userContext = new UserService().newUser(name, password, null);
                user = new SignedIn(userContext, new SessionService().newSessionContext(userContext), "ST-" + UUID.randomUUID());
                signedIn.put(name, user);
            }
        } catch (Exception e) {
            throw new ServletException("No user context can be made for " + name, e);
        }
        return user;
    }

    public void destroy() {
    }

    private static final class SignedIn {
        final UserContextInterface user;
        final SessionContextInterface session;
        final String ticket;

        SignedIn(UserContextInterface user, SessionContextInterface session, String ticket) {
            this.user = user;
            this.session = session;
            this.ticket = ticket;
        }
    }
}
