/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface AuthenticationDomain extends Root {
    default AssociationList getConnections() throws RemoteException {
        return mdList("Connections");
    }
    default AssociationList getConnections(String v0, String v1, boolean v2) throws RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getConnections(String v0, String v1) throws RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getConnections(boolean v0) throws RemoteException {
        return mdList("Connections");
    }
}
