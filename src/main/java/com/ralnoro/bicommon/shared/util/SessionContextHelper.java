/*
 * Static lookups that read fixed attribute keys from an HttpSession and cast the result to the
 * expected type; local and remote session and user contexts are kept under separate keys.
 */
package com.ralnoro.bicommon.shared.util;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import javax.servlet.http.HttpSession;

public class SessionContextHelper {
    /**
     * Returns null when nothing is bound under the key and throws ClassCastException if the bound
     * object has another type; every getter here behaves the same way.
     */
    static public SessionContextInterface getLocalSessionContext(HttpSession httpSession) {
        return (SessionContextInterface) httpSession.getAttribute("com.ralnoro.services.session.SessionContextInterface");
    }

    static public UserContextInterface getLocalUserContext(HttpSession httpSession) {
        return (UserContextInterface) httpSession.getAttribute("sasUserContext_s");
    }

    static public SessionContextInterface getRemoteSessionContext(HttpSession httpSession)
    { return (SessionContextInterface) httpSession.getAttribute("com.ralnoro.services.session.remote.SessionContextInterface"); }

    static public UserContextInterface getRemoteUserContext(HttpSession httpSession) {
        return (UserContextInterface) httpSession.getAttribute("sasRemote.UserContext_s");
    }

    /**
     * @param httpSession the session
     * @return the current user id
     */
    static public String getUserId(HttpSession httpSession) {
        // The id and the name are read from separate attributes, so each is looked up
        // independently of the other.
        return (String) httpSession.getAttribute("sas.framework.userid");
    }

    /**
     * @param httpSession the session
     * @return the current user name
     */
    static public String getUserName(HttpSession httpSession) {
        return (String) httpSession.getAttribute("sas.framework.user.name");
    }
}
