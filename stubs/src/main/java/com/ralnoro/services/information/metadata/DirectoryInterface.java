/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface DirectoryInterface extends FolderInterface {
    void setPath(String v0) throws RemoteException, ServiceException;
    String getFilePath();
    List getServers() throws ServiceException, RemoteException;
}
