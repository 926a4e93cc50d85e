/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Login extends Root {
    default String getUserID() throws MdException, RemoteException {
        return mdAttr("UserID");
    }
    default void setUserID(String v0) throws MdException, RemoteException {
        mdSetAttr("UserID", v0);
    }
    default AssociationList getDomains() throws MdException, RemoteException {
        return mdList("Domains");
    }
    default Identity getAssociatedIdentity() throws MdException, RemoteException {
        return (Identity) mdObject("AssociatedIdentity");
    }
    default AssociationList getDomains(boolean v0) throws MdException, RemoteException {
        return mdList("Domains");
    }
}
