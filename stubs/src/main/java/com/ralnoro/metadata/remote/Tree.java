/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface Tree extends Root {
    default AssociationList getMembers(boolean v0) throws RemoteException, MdException {
        return mdList("Members");
    }
    default List getSubTrees() throws MdException, RemoteException {
        return mdList("SubTrees");
    }
    default Tree getParentTree() throws MdException, RemoteException {
        return (Tree) mdObject("ParentTree");
    }
    default List getMembers() throws MdException, RemoteException {
        return mdList("Members");
    }
    default List<SoftwareComponent> getSoftwareComponents() throws MdException, RemoteException {
        return (List<SoftwareComponent>) mdList("SoftwareComponents");
    }
}
