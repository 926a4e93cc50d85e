/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface QueryTable extends DataTable {
    default List getVariables() throws MdException, RemoteException {
        return mdList("Variables");
    }
    default List getSourceClassifierMaps() throws MdException, RemoteException {
        return mdList("SourceClassifierMaps");
    }
}
