/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import java.rmi.RemoteException;

public interface SASFoldersModelInterface {
    ModelConfiguration getConfiguration() throws RemoteException, ServiceException;
    PublicObjectNodeInterface getObject(Object v0) throws ServiceException, RemoteException;
    PublicObjectNodeInterface getObjectByPath(PathUrl v0) throws ServiceException, RemoteException;
    PublicObjectNodeInterface getObject(String v0, String v1) throws ServiceException, RemoteException;
    /** The node of the server's root folder. */
    ContainerNodeInterface getRootFolder();
}
