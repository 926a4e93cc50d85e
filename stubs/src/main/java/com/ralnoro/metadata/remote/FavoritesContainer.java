/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface FavoritesContainer extends Root {
    default FavoritesContainer getParentContainer() throws MdException, RemoteException {
        return (FavoritesContainer) mdObject("ParentContainer");
    }
    default boolean isAuthorized(String v0) throws RemoteException, ServiceException {
        return false; /* S1-TODO */
    }
    default List<Root> getSubContainers() throws MdException, RemoteException {
        return (List<Root>) mdList("SubContainers");
    }
}
