/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.List;

import com.ralnoro.services.information.IdentityInfo;

/** The permissions one identity has on an object. */
public interface AuthorizationInfoInterface {
    List<PermissionInfoInterface> getPermissionInfoList() throws ServiceException, RemoteException;

    IdentityInfo getIdentityInfo() throws ServiceException, RemoteException;
}
