/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.EventListener;

/** Hears of metadata objects created, modified and deleted through a factory. */
public interface MdFactoryListener extends EventListener {
    void MdObjectsCreated(MdFactoryEvent event) throws RemoteException;
    void MdObjectsDeleted(MdFactoryEvent event) throws RemoteException;
    void MdObjectsModified(MdFactoryEvent event) throws RemoteException;
}
