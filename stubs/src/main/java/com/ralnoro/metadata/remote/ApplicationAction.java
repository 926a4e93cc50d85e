/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface ApplicationAction extends Root {
    default String getActionIdentifier() throws RemoteException, MdException {
        return mdAttr("ActionIdentifier");
    }
    default void setActionIdentifier(String v0) throws RemoteException, MdException {
        mdSetAttr("ActionIdentifier", v0);
    }
    default AssociationList getAccessControls() throws MdException, RemoteException {
        return mdList("AccessControls");
    }
    default AssociationList getAccessControls(boolean v0) throws MdException, RemoteException {
        return mdList("AccessControls");
    }
}
