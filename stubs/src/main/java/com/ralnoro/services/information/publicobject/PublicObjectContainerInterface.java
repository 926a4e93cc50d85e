/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface PublicObjectContainerInterface extends PublicObjectInterface {
    Object getChildren() throws RemoteException, ServiceException;
}
