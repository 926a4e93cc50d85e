/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.io.IOException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface ChannelInterface extends MetadataInterface {
    int getDeliveryTransport() throws IOException;
    List packageList() throws ServiceException, RemoteException;
    ContentDestination getArchivePath() throws ServiceException, RemoteException;
    ContentDestination getContentDestination() throws RemoteException, ServiceException;
}
