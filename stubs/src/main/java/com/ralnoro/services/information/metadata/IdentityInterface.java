/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface IdentityInterface extends MetadataInterface {
    String getName();
    String getDisplayName() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException;
    String getEffectiveDisplayName() throws RemoteException, ServiceException;
}
