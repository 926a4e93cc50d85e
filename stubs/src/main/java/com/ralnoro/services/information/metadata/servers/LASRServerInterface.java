/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import java.rmi.RemoteException;

public interface LASRServerInterface extends MetadataInterface {
    int getPort() throws RemoteException, ServiceException;
    SASLibraryInterface getLibraryByTag(String v0) throws ServiceException, RemoteException, LASRMultipleLibrariesException;
    PhysicalTableInterface getTableByName(String v0) throws ServiceException, RemoteException, LASRMultipleTablesException;
    String getSecurityKey() throws RemoteException, ServiceException;
    void setSecurityKey(String v0) throws RemoteException, ServiceException;
    String getHost();
    java.util.List getSourceConnections() throws RemoteException, ServiceException;
}
