/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import java.rmi.RemoteException;

public interface PublicObjectContainerInterface extends PublicObjectInterface {
    PublicObjectNodeInterface getChildren() throws RemoteException, ServiceException;
}
