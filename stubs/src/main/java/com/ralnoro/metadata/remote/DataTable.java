/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface DataTable extends Root {
    default List getTargetClassifierMaps() throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default AssociationList getUsedByPrototypes(boolean v0) {
        return mdList("UsedByPrototypes");
    }
    default AssociationList getSourceClassifierMaps(boolean v0) {
        return mdList("SourceClassifierMaps");
    }
}
