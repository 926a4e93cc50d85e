/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import java.rmi.RemoteException;

public interface PromotionInterface {
    Object getStore() throws MdException, RemoteException;
    String getFoundationRepositoryID() throws MdException, RemoteException;
    MdFactory getConnectionManager() throws MdException, RemoteException;
    Log getLogger() throws MdException, RemoteException;
    void addNotificationListener(Object v0);
}
