/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface MetadataInterface extends PublicObjectInterface {
    AuthorizationUtilInterface getAuthorizationUtil() throws ServiceException, RemoteException;
    String getReposId() throws RemoteException;
    String getDescription();
    List getExtensions() throws ServiceException, RemoteException;
    Root getRepositoryEntity() throws RemoteException;
    boolean isAuthorized(String v0) throws ServiceException, RemoteException;
    String getType() throws ServiceException, RemoteException;
    void refresh() throws ServiceException, RemoteException;
    void update() throws ServiceException, RemoteException;
    FolderInterface getParent() throws ServiceException, RemoteException;
    RepositoryInterface getRepository() throws RemoteException;
    void delete() throws RemoteException, ServiceException;
    Object newServiceObject();
    String getReposKey() throws RemoteException, ServiceException;
    String getPath(Object v0) throws RemoteException, ServiceException;
    List getPropertySets() throws RemoteException, ServiceException;
    String getGUID() throws ServiceException, RemoteException;
    void setGUID(String v0) throws RemoteException, ServiceException;
    List<Responsibility> getResponsibleParties() throws RemoteException, ServiceException;
    Date getModifyDate();
    String getEntityKey();
    String getModifiedBy();
    void setDescription(String v0) throws ServiceException, RemoteException;
    void setName(String v0);
    String getRepositoryName() throws com.ralnoro.services.ServiceException;
    List getPrompts() throws RemoteException, ServiceException;
    void moveTo(FolderInterface v0) throws RemoteException, ServiceException;
}
