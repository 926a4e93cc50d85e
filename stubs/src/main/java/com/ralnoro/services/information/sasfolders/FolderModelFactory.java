/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class FolderModelFactory {
    public static SASFoldersModelInterface createSASFoldersModel(Object v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
