/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface PublicObjectContainerInterface extends PublicObjectInterface {
    List getChildren() throws RemoteException, ServiceException;
}
