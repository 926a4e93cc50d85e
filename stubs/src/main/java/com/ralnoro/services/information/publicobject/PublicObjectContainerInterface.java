/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface PublicObjectContainerInterface {
    Object getIdentifier() throws RemoteException, ServiceException;
    TypeDescriptorInterface getTypeDescriptor() throws MdException, RemoteException, ServiceException;
    String getName();
    Object getChildren() throws RemoteException, ServiceException;
}
