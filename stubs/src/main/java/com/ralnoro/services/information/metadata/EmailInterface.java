/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface EmailInterface extends MetadataInterface {
    String getAddress() throws RemoteException, ServiceException;
}
