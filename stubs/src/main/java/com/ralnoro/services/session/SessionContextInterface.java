/* Stand-in for the session service of the platform (in memory). */
package com.ralnoro.services.session;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface SessionContextInterface {
    UserContextInterface getUserContext() throws RemoteException;
    String getEntityKey();
    Object lock(String v0) throws ExecutionException, RemoteException;
    void unlock(Object v0) throws ExecutionException, RemoteException;
    boolean isDestroyPending();
    void destroy();
    void setTimeoutDisabled(boolean v0) throws RemoteException, ServiceException;
    Object getAttribute(String v0) throws RemoteException;
    Object removeAttribute(String v0) throws RemoteException;
    void setAttribute(String v0, Object v1) throws RemoteException;
    void setAttribute(Object v0) throws RemoteException;
}
