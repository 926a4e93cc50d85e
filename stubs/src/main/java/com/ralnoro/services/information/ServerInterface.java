/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.ConnectionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface {
    List search(Object v0) throws ServiceException, RemoteException;
    String getRepositoryName(String v0) throws ServiceException, RemoteException;
    RepositoryInterface getRepository(String v0) throws ServiceException, RemoteException;
    ChildServerInterface newChild(boolean v0) throws ServiceException, RemoteException;
    List<RepositoryInterface> getRepositories(boolean v0) throws RemoteException, ServiceException;
    void refreshAllData() throws RemoteException, ServiceException;
    MetadataInterface getObjectByPath(PathUrl v0) throws RemoteException, ServiceException;
    RootFolderInterface getRootFolder() throws RemoteException, ServiceException;
    MetadataInterface fetch(String v0) throws RemoteException, ServiceException;
    List browseSearch(Object v0) throws RemoteException, ServiceException;
    String getName();
    void refreshEntity(MetadataInterface v0) throws RemoteException, ServiceException;
    MetadataInterface fetch(String v0, boolean v1) throws RemoteException, ServiceException;
    FolderInterface getHomeFolder(String v0, UserFolderType v1, Filter v2) throws RemoteException, ServiceException;
    Object getObjectByPathFilter(PathUrl v0) throws RemoteException, ServiceException;
    RepositoryInterface getFoundationRepository() throws RemoteException, ServiceException;
    String getHost() throws java.rmi.RemoteException, com.ralnoro.services.ServiceException;
    int getPort() throws RemoteException, ServiceException;
    BrowseMetadataInterface browseFetch(String v0, Object v1);
    List<ConnectionInterface> getSourceConnections();
    int getTcpPort();
    UserContextInterface getUserContext();
    void destroy() throws RemoteException, ServiceException;
    TypeDescriptorInterface getTypeDescriptor(Object v0) throws RemoteException;
    FolderInterface getHomeFolder(String v0, UserFolderType v1, Object v2, boolean v3) throws RemoteException, ServiceException;
    UserIdentityInterface generatePassword(String v0) throws RemoteException, ServiceException;
    /** Whether the user (null: the server's own user) holds the permission on the object. */
    boolean isAuthorized(UserContextInterface user, String id, String permission) throws RemoteException, ServiceException;
    /** The authentication domain of the server. */
    String getDomain() throws RemoteException;
}
