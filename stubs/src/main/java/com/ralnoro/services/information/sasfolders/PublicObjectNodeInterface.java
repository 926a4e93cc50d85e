/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.rmi.RemoteException;

public interface PublicObjectNodeInterface extends PublicObjectInterface {
    void refresh() throws ServiceException, RemoteException;
    FolderModelInterface getFolderModel() throws RemoteException, ServiceException;
    String getDisplayPath() throws RemoteException, ServiceException;
}
