/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface KeyAssociation extends Root {
    default void setForeignKeyColumn(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("ForeignKeyColumn", v0);
    }
    default void setUniqueKeyColumn(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("UniqueKeyColumn", v0);
    }
    default Column getForeignKeyColumn() throws MdException, RemoteException {
        return (Column) mdObject("ForeignKeyColumn");
    }
    default Column getUniqueKeyColumn() throws MdException, RemoteException {
        return (Column) mdObject("UniqueKeyColumn");
    }
}
