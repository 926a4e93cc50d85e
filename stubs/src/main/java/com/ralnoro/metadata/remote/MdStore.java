/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/** A client-side working set of metadata objects. */
public interface MdStore {
    MdFactory getFactory() throws RemoteException, MdException;
    void dispose() throws RemoteException;
}
