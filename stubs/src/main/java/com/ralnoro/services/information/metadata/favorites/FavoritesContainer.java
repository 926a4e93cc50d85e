/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface FavoritesContainer extends PublicObjectContainerInterface, MetadataInterface {
    boolean containsFavorite(MetadataInterface v0) throws RemoteException, ServiceException;
    void addFavorite(MetadataInterface v0) throws RemoteException, ServiceException;
    List<FavoritesGroup> getFavoritesGroups() throws RemoteException, ServiceException;
    List<MetadataInterface> getFavorites() throws RemoteException, ServiceException;
    int getFavoriteCount() throws RemoteException, ServiceException;
    int getFavoriteIndex(MetadataInterface v0) throws RemoteException, ServiceException;
    void removeFavorite(MetadataInterface v0) throws RemoteException, ServiceException;
    void insertFavorite(MetadataInterface v0, int v1) throws RemoteException, ServiceException;
    boolean hasDuplicateFavoritesGroup(String v0) throws RemoteException, ServiceException;
    void removeFavoritesGroup(FavoritesGroup v0) throws RemoteException, ServiceException;
}
