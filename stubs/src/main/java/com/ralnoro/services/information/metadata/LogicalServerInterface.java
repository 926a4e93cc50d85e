/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.List;

public interface LogicalServerInterface extends MetadataInterface {
    List getServed() throws ServiceException, RemoteException;
}
