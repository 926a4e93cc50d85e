package com.ralnoro.scheduler.server;

import java.rmi.RemoteException;
import java.util.EventListener;
import java.util.EventObject;

/**
 * This interface's methods are called whenever a change in the ServerUtilities occurs.  You
 * are required to register this listener for the corresponding events.
 */
public interface ServerUtilitiesListener extends EventListener {
	/**
	 * Each callback may throw RemoteException, so code that fires events must handle it for every
	 * listener.
	 */
	void ObjectsCreated(EventObject event) throws RemoteException;
	void ObjectsModified(EventObject event) throws RemoteException;
	void ObjectsDeleted(EventObject event) throws RemoteException;
}
