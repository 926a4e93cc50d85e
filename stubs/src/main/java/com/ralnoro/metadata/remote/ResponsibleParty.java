/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface ResponsibleParty extends Root {
    default String getRole() throws MdException, RemoteException {
        return mdAttr("Role");
    }
    default AssociationList getPersons() throws MdException, RemoteException {
        return mdList("Persons");
    }
    default AssociationList getPersons(boolean v0) throws MdException, RemoteException {
        return mdList("Persons");
    }
}
