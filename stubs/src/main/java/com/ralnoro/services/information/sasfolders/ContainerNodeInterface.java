/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface ContainerNodeInterface {
    TypeDescriptorInterface getTypeDescriptor();
    String getIdentifier() throws ServiceException;
    String getName() throws RemoteException;
    Object refresh();
    List getChildren();
}
