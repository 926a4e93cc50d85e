/* Stand-in for UserSessionContextProvider: the platform's source of the current user for DAOs (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.omr;

import java.rmi.RemoteException;

import com.ralnoro.services.user.UserContextInterface;

public interface UserSessionContextProvider {

    /** The user context of the current session; a RemoteException when the session's server cannot be reached. */
    UserContextInterface getUserContext() throws RemoteException;
}
