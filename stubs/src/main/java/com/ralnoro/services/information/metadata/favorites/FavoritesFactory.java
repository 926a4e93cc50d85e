/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.session.SessionContextInterface;

/** Makes favorites folders (in a folder) and groups (in a favorites container) for a session's user. */
public class FavoritesFactory {
    private final OMIServer _server;

    private FavoritesFactory(OMIServer server) {
        _server = server;
    }

    public static FavoritesFactory getInstance(SessionContextInterface session) throws RemoteException, ServiceException {
        return new FavoritesFactory((OMIServer) session.getUserContext().getAuthServer());
    }

    @SuppressWarnings("unchecked")
    public FavoritesFolder createFavoritesFolder(String name, FolderInterface folder) throws RemoteException, ServiceException {
        try {
            Root r = _server.createMetadata("FavoritesContainer", name, folder.getRepositoryEntity().getRepositoryID());
            r.mdSetAttr("PublicType", "FavoritesFolder");
            OMRFavoritesContainer c = new OMRFavoritesContainer(_server, r);
            folder.addItem(c);
            c.update();
            folder.update();
            return c;
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new ServiceException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public FavoritesGroup createFavoritesGroup(String name, FavoritesContainer parent) throws RemoteException, ServiceException {
        try {
            Root r = _server.createMetadata("FavoritesContainer", name, parent.getRepositoryEntity().getRepositoryID());
            r.mdSetAttr("PublicType", "FavoritesGroup");
            parent.getRepositoryEntity().mdList("SubContainers").add(r);
            OMRFavoritesContainer c = new OMRFavoritesContainer(_server, r);
            c.update();
            parent.update();
            return c;
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new ServiceException(e);
        }
    }
}
