/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface FolderModelInterface {
    ModelConfiguration getConfiguration() throws RemoteException, ServiceException;
}
