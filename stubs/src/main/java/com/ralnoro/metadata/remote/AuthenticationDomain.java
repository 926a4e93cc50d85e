/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface AuthenticationDomain extends Root {
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default AssociationList getLogins() throws RemoteException {
        return mdList("Logins");
    }
    default AssociationList getConnections() throws RemoteException {
        return mdList("Connections");
    }
    default Object updateMetadataAll() throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    default String getFQID() {
        return mdAttr("FQID");
    }
}
