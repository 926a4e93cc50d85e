/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Directory extends Root {
    default AssociationList getDeployedComponents() throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
    default String getName() {
        return mdAttr("Name");
    }
    default String getDirectoryName() {
        return mdAttr("DirectoryName");
    }
    default String getId() {
        return mdAttr("Id");
    }
    default List<ITChannel> getPathChannels(boolean v0) throws RemoteException, MdException {
        return null; /* S1-TODO */
    }
    default AssociationList getProperties(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}
