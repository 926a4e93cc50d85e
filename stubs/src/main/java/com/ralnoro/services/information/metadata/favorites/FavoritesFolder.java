/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import java.rmi.RemoteException;

public interface FavoritesFolder {
    boolean isEmpty();
    PathUrl getPathUrl();
    void refresh();
    void removeAllFavorites();
    Object update() throws RemoteException, ServiceException;
}
