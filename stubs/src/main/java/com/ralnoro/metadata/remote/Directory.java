/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface Directory extends Root {
    default String getDirectoryName() {
        return mdAttr("DirectoryName");
    }
    default List<ITChannel> getPathChannels(boolean v0) throws RemoteException, MdException {
        return (List<ITChannel>) mdList("PathChannels");
    }
    default void setDirectoryName(String v0) {
        mdSetAttr("DirectoryName", v0);
    }
}
