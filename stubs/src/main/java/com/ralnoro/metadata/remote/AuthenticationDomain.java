/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface AuthenticationDomain extends Root {
    default AssociationList getConnections() throws RemoteException, MdException, ServiceException {
        return mdList("Connections");
    }
    default AssociationList getConnections(boolean v0) throws RemoteException, MdException {
        return mdList("Connections");
    }
}
