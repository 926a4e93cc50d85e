/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface RelationalSchema extends DeployedDataPackage {
    default AssociationList getUsedByPackages() throws MdException, RemoteException {
        return mdList("UsedByPackages");
    }
    default AssociationList getUsedByPackages(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}
