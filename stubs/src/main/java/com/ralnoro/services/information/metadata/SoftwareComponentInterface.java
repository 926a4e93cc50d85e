/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;
import java.util.Map;

public interface SoftwareComponentInterface {
    RepositoryInterface getRepository() throws RemoteException, ServiceException;
    Root getRepositoryEntity() throws RemoteException, ServiceException;
    IServer getName() throws RemoteException, ServiceException;
    String getProductIdentifier();
    Map<String, String> getPublicConfigurableProperties();
}
