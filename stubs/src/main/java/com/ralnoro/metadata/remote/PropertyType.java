/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PropertyType extends Root {
    default void setSQLType(int v0) throws MdException, RemoteException {
        mdSetAttr("SQLType", String.valueOf(v0));
    }
}
