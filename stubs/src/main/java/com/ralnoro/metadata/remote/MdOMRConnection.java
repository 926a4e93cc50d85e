/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Map;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.ISecurity;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;

/** The factory's connection to the metadata server. */
public interface MdOMRConnection {
    void setCMRHandle(IOMI handle) throws RemoteException, MdException;
    IOMI getCMRHandle() throws RemoteException, MdException;
    ISecurity_1_1 MakeISecurityConnection() throws RemoteException, MdException;
    ISecurity_1_1 MakeISecurityConnection(IOMI handle) throws RemoteException, MdException, ServiceException;
    void closeISecurityConnection(ISecurity security) throws RemoteException, MdException, ServiceException;
    Map getCredentialMap() throws RemoteException, MdException;
    /** Release number of the server platform, such as 9400. */
    int getPlatformVersion(IServer server) throws RemoteException, MdException;
    String getHost() throws RemoteException;
    int getPort() throws RemoteException;
}
