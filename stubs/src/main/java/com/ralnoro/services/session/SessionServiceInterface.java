/* Stand-in for the session service of the platform (in memory). */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface SessionServiceInterface {
    SessionContextInterface newSessionContext(UserContextInterface v0) throws RemoteException;
}
