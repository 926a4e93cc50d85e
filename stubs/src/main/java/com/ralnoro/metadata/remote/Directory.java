/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Directory extends Root {
    default String getDirectoryName() throws RemoteException {
        return mdAttr("DirectoryName");
    }
    default AssociationList getPathChannels(boolean v0) throws RemoteException, MdException {
        return mdList("PathChannels");
    }
    default void setDirectoryName(String v0) throws MdException, RemoteException {
        mdSetAttr("DirectoryName", v0);
    }
    default AssociationList getPathChannels() throws RemoteException, MdException {
        return mdList("PathChannels");
    }
}
