/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface RepositoryInterface {
    ServerInterface getServer() throws RemoteException, ServiceException;
    List search(Object v0) throws ServiceException, RemoteException;
    FilteredFolderInterface searchTreeFromBase(FolderInterface v0, FilterInterface v1) throws RemoteException, ServiceException;
    FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface v0, FilterInterface v1, int v2) throws RemoteException, ServiceException;
    MetadataInterface factoryProcess(Object v0) throws MdException, ServiceException, RemoteException;
    UserContextInterface getUserContext() throws RemoteException, ServiceException;
    List browseSearch(Filter v0) throws RemoteException, ServiceException;
    MetadataInterface getObjectByPath(PathUrl v0) throws RemoteException, ServiceException;
    Object getBase() throws RemoteException, ServiceException;
    MetadataInterface newMetadata(Object v0, Object v1, String v2) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException;
    FolderInterface getRootFolder(String v0);
    String getISName() throws RemoteException;
    /** The object of that id ("id" or "id/Type"), read again from the server when refresh is set. */
    MetadataInterface fetch(String id, boolean refresh) throws RemoteException, ServiceException;
}
