/* Stand-in for the session service of the platform (in memory). */
package com.ralnoro.services.session;

import java.rmi.RemoteException;

import com.ralnoro.services.user.UserContextInterface;

public class SessionService implements SessionServiceInterface {
    /** A new session for the user, which becomes the user's session. */
    public SessionContextInterface newSessionContext(UserContextInterface user) throws RemoteException {
        SessionContext s = new SessionContext(user);
        try {
            user.setSessionContext(s);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
        return s;
    }
}
