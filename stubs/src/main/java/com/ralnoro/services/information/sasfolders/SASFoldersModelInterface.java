/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface SASFoldersModelInterface {
    ModelConfiguration getConfiguration() throws RemoteException, ServiceException;
    PublicObjectNodeInterface getObject(Object v0);
}
