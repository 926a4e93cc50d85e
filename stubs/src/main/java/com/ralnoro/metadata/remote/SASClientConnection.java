/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface SASClientConnection extends Connection {
    default DeployedComponent getSource() throws MdException, RemoteException {
        return (DeployedComponent) mdObject("Source");
    }
    default AssociationList getSources() throws MdException, RemoteException {
        return mdList("Sources");
    }
    default AssociationList getLibraries() throws MdException, RemoteException, ServiceException {
        return mdList("Libraries");
    }
    default AssociationList getSources(boolean v0) throws MdException, RemoteException {
        return mdList("Sources");
    }
    default AssociationList getLibraries(boolean v0) throws MdException, RemoteException, ServiceException {
        return mdList("Libraries");
    }
}
