/* Stand-in for the user service of the platform (in memory). */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface UserIdentityInterface {
    Object getPrincipal();
    Object getCredential();
    String getDomain() throws RemoteException, ServiceException;
    boolean isPrimary() throws RemoteException;
}
