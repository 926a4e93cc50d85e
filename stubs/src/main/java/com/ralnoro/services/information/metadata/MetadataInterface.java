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
    AuthorizationUtilInterface getAuthorizationUtil();
    String getReposId() throws RemoteException;
    String getDescription();
    List getExtensions();
    Root getRepositoryEntity();
    boolean isAuthorized(String v0);
    String getType();
    void refresh();
    void update();
    FolderInterface getParent();
    RepositoryInterface getRepository();
    void delete() throws RemoteException;
    Object newServiceObject();
    String getReposKey() throws RemoteException;
    String getPath(Object v0) throws RemoteException, ServiceException;
    List getPropertySets() throws RemoteException, ServiceException;
    String getGUID();
    void setGUID(String v0) throws RemoteException, ServiceException;
    List<Responsibility> getResponsibleParties() throws RemoteException, ServiceException;
    Date getModifyDate();
    String getEntityKey();
    String getModifiedBy();
    void setDescription(String v0);
    void setName(String v0);
    String getRepositoryName();
    List getPrompts() throws RemoteException, ServiceException;
    void moveTo(FolderInterface v0) throws RemoteException, ServiceException;
}
