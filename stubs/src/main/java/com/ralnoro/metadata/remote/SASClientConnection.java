/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.bicommon.admin.services.client.connection;
import java.rmi.RemoteException;

public interface SASClientConnection extends Connection {
    default connection getPort() throws RemoteException {
        return (connection) mdObject("Port");
    }
    default AssociationList getProperties() throws RemoteException {
        return mdList("Properties");
    }
    default DeployedComponent getSource() throws MdException, RemoteException {
        return (DeployedComponent) mdObject("Source");
    }
    default String getRepositoryID() throws MdException, RemoteException {
        return mdAttr("RepositoryID");
    }
}
