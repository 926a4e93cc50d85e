/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface FastMetadata extends Root {
    default Object get(String v0) throws RemoteException, MdException {
        return null; /* S1-TODO */
    }
    default String getAttribute(String v0) {
        return null; /* S1-TODO */
    }
}
