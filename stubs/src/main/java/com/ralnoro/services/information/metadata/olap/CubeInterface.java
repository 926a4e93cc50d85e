/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.olap;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface CubeInterface {
    String getName() throws RemoteException, ServiceException;
    Object getIdentifier() throws RemoteException, ServiceException;
}
