/* Stand-in for SingleSignOutHandler: the platform's single sign-out handler (outside code that no registry serves); only the members the tree calls. It keeps the sessions in the CAS client's session mapping storage. */
package com.ralnoro.svcs.security.authentication.session.jasig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jasig.cas.client.session.HashMapBackedSessionMappingStorage;
import org.jasig.cas.client.session.SessionMappingStorage;
import org.jasig.cas.client.util.CommonUtils;
import org.jasig.cas.client.util.XmlUtils;

/**
 * Records the session a sign-in ticket opened, and ends that session when the sign-in server
 * sends the logout request that names the ticket.
 */
public class SingleSignOutHandler {

    private SessionMappingStorage sessionMappingStorage = new HashMapBackedSessionMappingStorage();
    private String artifactParameterName = "ticket";
    private String logoutParameterName = "logoutRequest";

    public void setSessionMappingStorage(SessionMappingStorage storage) {
        this.sessionMappingStorage = storage;
    }

    public String getArtifactParameterName() {
        return artifactParameterName;
    }

    public void setArtifactParameterName(String name) {
        this.artifactParameterName = name;
    }

    public String getLogoutParameterName() {
        return logoutParameterName;
    }

    public void setLogoutParameterName(String name) {
        this.logoutParameterName = name;
    }

    /** Keeps the request's session under the ticket it carries. */
    public void recordSession(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        String token = CommonUtils.safeGetParameter(request, artifactParameterName);
        if (token != null) {
            sessionMappingStorage.removeBySessionById(session.getId());
            sessionMappingStorage.addSessionById(token, session);
        }
    }

    /** Ends the session of the ticket that the logout request names. */
    public void destroySession(HttpServletRequest request) {
        String logoutMessage = CommonUtils.safeGetParameter(request, logoutParameterName);
        String token = logoutMessage == null ? null : XmlUtils.getTextForElement(logoutMessage, "SessionIndex");
        if (token == null) {
            return;
        }
        HttpSession session = sessionMappingStorage.removeSessionByMappingId(token);
        if (session != null) {
            try {
                session.invalidate();
            } catch (IllegalStateException e) {
                // already invalidated
            }
        }
    }
}
