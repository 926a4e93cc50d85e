/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface FavoritesContainer extends Root {
    default FavoritesContainer getParentContainer() throws MdException, RemoteException {
        return (FavoritesContainer) mdObject("ParentContainer");
    }
    default AssociationList getSubContainers() throws MdException, RemoteException {
        return mdList("SubContainers");
    }
    default AssociationList getSubContainers(boolean v0) throws MdException, RemoteException {
        return mdList("SubContainers");
    }
}
