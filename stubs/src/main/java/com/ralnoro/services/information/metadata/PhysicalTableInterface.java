/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface PhysicalTableInterface {
    String getIdentifier();
    String getName() throws RemoteException;
    List getColumns() throws RemoteException, ServiceException;
    SASLibraryInterface getLibrary() throws RemoteException;
    Object delete() throws RemoteException, ServiceException;
    Root getRepositoryEntity() throws RemoteException;
    Object refresh() throws RemoteException, ServiceException;
    String getReposId() throws RemoteException, ServiceException;
    void removeExtension(String v0) throws RemoteException, ServiceException;
    void addExtension(String v0, String v1, String v2) throws RemoteException, ServiceException;
    void update() throws RemoteException, ServiceException;
    List<? extends ExtensionInterface> getExtensions() throws RemoteException, ServiceException;
    String getTableName() throws RemoteException, ServiceException;
    List getPropertySets() throws MdException, RemoteException, ServiceException;
    RepositoryInterface getRepository() throws RemoteException, ServiceException;
    void addPropertySet(PropertySetInterface v0) throws MdException, RemoteException, ServiceException;
    void setPhysicalTableAttributes(PhysicalTableAttributes v0) throws MdException, RemoteException, ServiceException;
    Object addColumnAt(ColumnInterface v0, int v1) throws MdException, RemoteException, ServiceException;
    Object removeColumn(ColumnInterface v0) throws MdException, RemoteException, ServiceException;
    void setSchema(RelationalSchemaInterface v0) throws MdException, RemoteException, ServiceException;
    PathUrl getPathUrl() throws RemoteException, ServiceException;
    String getReposKey() throws RemoteException, ServiceException;
    String getGUID() throws RemoteException, ServiceException;
}
