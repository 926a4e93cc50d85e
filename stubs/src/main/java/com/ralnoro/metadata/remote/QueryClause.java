/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface QueryClause extends Root {
    default List getPropertySets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getColumns(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getColumns() throws MdException, RemoteException {
        return mdList("Columns");
    }
    default List getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
}
