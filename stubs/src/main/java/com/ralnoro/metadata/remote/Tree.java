/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Tree extends Root {
    default AssociationList getMembers(boolean v0) throws RemoteException, MdException {
        return mdList("Members");
    }
    default AssociationList getSubTrees() throws MdException, RemoteException {
        return mdList("SubTrees");
    }
    default Tree getParentTree() throws MdException, RemoteException {
        return (Tree) mdObject("ParentTree");
    }
    default AssociationList getMembers() throws MdException, RemoteException {
        return mdList("Members");
    }
    default AssociationList getSoftwareComponents() throws MdException, RemoteException {
        return mdList("SoftwareComponents");
    }
    default AssociationList getSubTrees(boolean v0) throws MdException, RemoteException {
        return mdList("SubTrees");
    }
    default AssociationList getSoftwareComponents(boolean v0) throws MdException, RemoteException {
        return mdList("SoftwareComponents");
    }
}
