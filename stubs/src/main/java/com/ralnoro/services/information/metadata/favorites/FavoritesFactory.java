/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.session.SessionContextInterface;
import java.rmi.RemoteException;

public class FavoritesFactory {
    public FavoritesFolder createFavoritesFolder(String v0, FolderInterface v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public FavoritesGroup createFavoritesGroup(String v0, FavoritesContainer v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static FavoritesFactory getInstance(SessionContextInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
