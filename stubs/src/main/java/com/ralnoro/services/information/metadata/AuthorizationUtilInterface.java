/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.List;

/** Reads and changes the permissions set on one object. */
public interface AuthorizationUtilInterface {
    /** The permissions of each identity, limited to the named permissions (all when null). */
    List<AuthorizationInfoInterface> getAuthorizations(List identities, List permissions) throws ServiceException, RemoteException;

    AuthorizationInfoInterface getAuthorizations(IdentityInterface identity, List permissions) throws ServiceException, RemoteException;

    /** Drops the changes not committed. */
    void discard() throws ServiceException, RemoteException;
}
