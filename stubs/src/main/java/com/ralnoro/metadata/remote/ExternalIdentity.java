/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ExternalIdentity extends Root {
    default String getName() {
        return mdAttr("Name");
    }
    default void setName(String v0) throws MdException, RemoteException, ServiceException {
        mdSetAttr("Name", v0);
    }
    default void setContext(String v0) throws MdException, RemoteException, ServiceException {
        mdSetAttr("Context", v0);
    }
    default Root getOwningObject() {
        return (Root) mdObject("OwningObject");
    }
}
