/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ChannelInterface {
    int getDeliveryTransport();
    IServer getName();
    List packageList();
    ContentDestination getArchivePath();
    String getReposId();
    ContentDestination getContentDestination() throws RemoteException, ServiceException;
    Object delete();
}
