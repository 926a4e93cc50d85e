/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface QueryTable extends DataTable {
    default AssociationList getVariables() throws MdException, RemoteException {
        return mdList("Variables");
    }
    default AssociationList getVariables(boolean v0) throws MdException, RemoteException {
        return mdList("Variables");
    }
}
