/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface UniqueKey extends Root {
    default DataTable getTable() throws MdException, RemoteException {
        return (DataTable) mdObject("Table");
    }
    default List getForeignKeys(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default Object setIsPrimary(int v0) throws MdException, RemoteException {
        mdSetAttr("IsPrimary", String.valueOf(v0));
    }
    default AssociationList getKeyedColumns(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default int getIsPrimary() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsPrimary"));
    }
    default AssociationList getKeyedColumns() throws MdException, RemoteException {
        return mdList("KeyedColumns");
    }
}
