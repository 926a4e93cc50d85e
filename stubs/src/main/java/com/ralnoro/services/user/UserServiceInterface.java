/* Stand-in for the user service of the platform (in memory). */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface UserServiceInterface {
    UserContextInterface newUser(String v0, String v1, String v2) throws RemoteException, ServiceException;
    UserContextInterface getUser(String v0) throws RemoteException, ServiceException;
    UserContextInterface fromByteArray(Object v0) throws ServiceException, RemoteException;
    /** The users known to the service and their sessions (with details: each user's name). */
    SummaryData getSummaryData(boolean details) throws java.rmi.RemoteException;
}
