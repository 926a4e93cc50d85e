/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface TypeDescriptorInterface {
    String getTypeName() throws RemoteException, ServiceException;
    String getContainerType() throws RemoteException;
    String getType() throws java.rmi.RemoteException, com.ralnoro.services.ServiceException;
    String getMetadataType() throws RemoteException, ServiceException;
    String getDisplayType() throws MdException, RemoteException, ServiceException;
    String getPublicType() throws RemoteException, ServiceException, MdException;
}
