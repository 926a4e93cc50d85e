/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.EventListener;

/** Hears of changes to one metadata object. */
public interface MdObjectListener extends EventListener {
    void MdObjectChanged(Root object, String attribute) throws RemoteException;
}
