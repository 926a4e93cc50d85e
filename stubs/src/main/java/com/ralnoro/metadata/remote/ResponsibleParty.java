/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface ResponsibleParty extends Root {
    default String getRole() throws MdException, RemoteException {
        return mdAttr("Role");
    }
    default List<?> getPersons() throws MdException, RemoteException {
        return (List<?>) mdList("Persons");
    }
}
