/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Identity extends Root {
    default Tree getAssociatedHomeFolder() throws MdException, RemoteException {
        return (Tree) mdObject("AssociatedHomeFolder");
    }
    default String getDisplayName() throws RemoteException {
        return mdAttr("DisplayName");
    }
    default void setDisplayName(String v0) throws MdException, RemoteException {
        mdSetAttr("DisplayName", v0);
    }
}
