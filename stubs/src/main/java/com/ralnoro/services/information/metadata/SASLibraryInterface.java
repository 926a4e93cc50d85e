/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface SASLibraryInterface extends MetadataInterface {
    String getLibref() throws ServiceException, RemoteException;
    String getEngine() throws RemoteException, ServiceException;
    List getTables() throws RemoteException, ServiceException;
    void setLibref(String v0) throws RemoteException, ServiceException;
    void setEngine(String v0) throws RemoteException, ServiceException;
    void addUsingPackage(DirectoryInterface v0) throws RemoteException, ServiceException;
    void addServer(ServerInterface v0) throws RemoteException, ServiceException;
    AssociationList getUsingPackages() throws RemoteException, ServiceException;
    String generateLibref() throws RemoteException, ServiceException;
    Map generateLibrefMap(Object v0, boolean v1, boolean v2, boolean v3, Object v4);
    List<?> getServers() throws RemoteException, ServiceException;
    List getObjectProperties() throws RemoteException, ServiceException, MdException;
    boolean isDBMSLibname();
    boolean isPreassigned();
    Date getCreateDate();
    String getCreatedBy();
    String generateLibref(Object v0, boolean v1, boolean v2, boolean v3);
    List<?> getWorkspaceServers() throws MdException, RemoteException, ServiceException;
}
