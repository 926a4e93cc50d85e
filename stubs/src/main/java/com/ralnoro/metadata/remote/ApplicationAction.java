/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.logical.security.role.request;
import java.rmi.RemoteException;
import java.util.List;

public interface ApplicationAction extends Root {
    default String getActionIdentifier() throws RemoteException, MdException {
        return mdAttr("ActionIdentifier");
    }
    default void setActionIdentifier(String v0) throws RemoteException, MdException {
        mdSetAttr("ActionIdentifier", v0);
    }
    default Object updateMetadataAll() throws RemoteException, MdException {
        return null; /* S1-TODO */
    }
    default List<Tree> getTrees() throws MdException {
        return (List<Tree>) mdObject("Trees");
    }
    default request. getAccessControls() throws MdException, RemoteException {
        return (request.) mdObject("AccessControls");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
}
