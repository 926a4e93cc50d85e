/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Role extends Identity {
    default String getContext() throws MdException, RemoteException {
        return mdAttr("Context");
    }
    default void setObjectRole(String v0) throws MdException, RemoteException {
        mdSetAttr("ObjectRole", v0);
    }
    default String getObjectRole() throws MdException, RemoteException {
        return mdAttr("ObjectRole");
    }
    default void setContext(String v0) throws MdException, RemoteException {
        mdSetAttr("Context", v0);
    }
}
