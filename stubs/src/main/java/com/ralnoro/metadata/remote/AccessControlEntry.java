/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface AccessControlEntry extends Root {
    default AssociationList getIdentities() throws MdException, RemoteException {
        return mdList("Identities");
    }
    default AssociationList getAccessControlTemplates() throws MdException, RemoteException {
        return mdList("AccessControlTemplates");
    }
    default AssociationList getIdentities(boolean v0) throws MdException, RemoteException {
        return mdList("Identities");
    }
    default AssociationList getAccessControlTemplates(boolean v0) throws MdException, RemoteException {
        return mdList("AccessControlTemplates");
    }
}
