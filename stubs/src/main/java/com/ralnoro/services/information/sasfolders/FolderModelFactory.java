/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;

public final class FolderModelFactory {
    private FolderModelFactory() {}

    /** The folder tree of the server. */
    public static SASFoldersModelInterface createSASFoldersModel(Object server) throws ServiceException, RemoteException {
        return new SASFoldersModel((ServerInterface) server);
    }
}
