/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserIdentityInterface;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface extends com.ralnoro.services.information.ServerInterface {
    List getServiceTypes();
    List getDomains() throws RemoteException, ServiceException;
    String getClassIdentifier();
    String getReposId();
    String getIdentifier() throws MdException, RemoteException;
    List<ServerInterface> getServers() throws RemoteException, ServiceException;
    String getType() throws RemoteException, ServiceException;
    Root getRepositoryEntity() throws MdException, RemoteException;
    UserIdentityInterface generatePassword(Object v0) throws IOException, RemoteException, ServiceException;
}
