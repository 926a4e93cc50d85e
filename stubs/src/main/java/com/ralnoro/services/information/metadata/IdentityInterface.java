/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface IdentityInterface {
    String getIdentifier();
    IServer getName();
    String getDisplayName();
    String getEffectiveDisplayName() throws RemoteException, ServiceException;
    String getReposKey();
    Root getRepositoryEntity() throws MdException, RemoteException;
}
