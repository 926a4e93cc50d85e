/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.util.List;

public interface ContainerNodeInterface extends PublicObjectNodeInterface, PublicObjectInterface {
    List<PublicObjectNodeInterface> getChildren() throws ServiceException, RemoteException;
}
