/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PrototypeProperty extends Property {
    default void delete() throws MdException, RemoteException {
         /* S1-TODO */
    }
}
