/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface PropertySetInterface extends MetadataInterface {
    List getSetProperties() throws RemoteException, ServiceException;
    String getSetRole() throws MdException, RemoteException, ServiceException;
    void setSetRole(String v0) throws MdException, RemoteException, ServiceException;
    List getObjectProperties() throws MdException, RemoteException, ServiceException;
    void addObjectProperty(PropertyInterface v0) throws MdException, RemoteException, ServiceException;
}
