/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.session.SessionContextInterface;
import java.rmi.RemoteException;

public interface LASRServerInterface {
    String getName();
    String getPort() throws RemoteException, ServiceException;
    SASLibraryInterface getLibraryByTag(String v0);
    String getTableByName(String v0);
    void refresh() throws RemoteException, ServiceException;
    SessionContextInterface getRepository() throws RemoteException, ServiceException;
    String getSecurityKey() throws RemoteException, ServiceException;
    String getReposId() throws RemoteException, ServiceException;
    Object setSecurityKey(String v0) throws RemoteException, ServiceException;
    String getHost();
    java.util.List getSourceConnections() throws RemoteException, ServiceException;
}
