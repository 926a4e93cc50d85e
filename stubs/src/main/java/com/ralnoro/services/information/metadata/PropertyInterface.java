/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface PropertyInterface extends MetadataInterface {
    String getValue() throws RemoteException, ServiceException;
    String getKey() throws MdException, RemoteException, ServiceException;
    void setValue(Object v0) throws MdException, RemoteException, ServiceException;
}
