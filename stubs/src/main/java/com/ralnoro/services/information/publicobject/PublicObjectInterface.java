/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import java.rmi.RemoteException;

public interface PublicObjectInterface {
    com.ralnoro.services.information.publicobject.TypeDescriptor getTypeDescriptor() throws ServiceException, RemoteException;
    String getIdentifier() throws ServiceException, RemoteException;
    String getName() throws RemoteException;
    Object getProcessorInterface(String v0) throws RemoteException, ServiceException;
    PublicObjectContainerInterface getContainer() throws MdException, RemoteException, ServiceException;
    PathUrl getPathUrl() throws ServiceException, RemoteException;
}
