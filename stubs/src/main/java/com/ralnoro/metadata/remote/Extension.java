/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface Extension extends Root {
    default void setValue(String v0) {
        mdSetAttr("Value", v0);
    }
    default String getName() throws RemoteException {
        return mdAttr("Name");
    }
    default Root getOwningObject() throws MdException, RemoteException, ServiceException {
        return (Root) mdObject("OwningObject");
    }
    default String getValue() throws RemoteException {
        return mdAttr("Value");
    }
    default String getDesc() throws RemoteException {
        return mdAttr("Desc");
    }
    default Object getObjectStore() throws MdException, RemoteException {
        return (Object) mdObject("ObjectStore");
    }
    default String getExtensionType() throws MdException, RemoteException {
        return mdAttr("ExtensionType");
    }
    default void delete() throws MdException, RemoteException {
         /* S1-TODO */
    }
}
