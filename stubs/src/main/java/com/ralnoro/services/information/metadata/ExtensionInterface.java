/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ExtensionInterface {
    IServer getName() throws RemoteException, ServiceException;
    Integer getValue() throws RemoteException, ServiceException;
    Root getRepositoryEntity();
    void setValue(String v0);
}
