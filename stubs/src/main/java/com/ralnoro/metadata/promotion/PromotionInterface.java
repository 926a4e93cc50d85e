/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import java.rmi.RemoteException;

public interface PromotionInterface {
    MdObjectStore getStore() throws RemoteException;
    String getFoundationRepositoryID() throws MdException, RemoteException;
    ConnectionManagerInterface getConnectionManager() throws RemoteException;
    Log getLogger();
    void addNotificationListener(Object v0);
    OMIServer getServer() throws RemoteException, ServiceException;
}
