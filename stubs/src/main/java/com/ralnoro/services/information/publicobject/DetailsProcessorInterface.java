/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Date;

public interface DetailsProcessorInterface {
    Date getModifyDate() throws RemoteException, ServiceException;
    String getDisplayName() throws RemoteException, ServiceException;
    String getDescription() throws RemoteException, ServiceException;
}
