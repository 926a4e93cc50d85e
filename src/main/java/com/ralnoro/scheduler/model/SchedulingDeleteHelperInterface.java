/*
 * Contract for marking an object for deletion, with the implementing class's fully qualified name
 * kept as a constant.
 */
package com.ralnoro.scheduler.model;

import java.rmi.RemoteException;

public interface SchedulingDeleteHelperInterface {

	public abstract void markForDeletion(Object obj) throws RemoteException, SchedulerException;

	public static final String ImplementationClass = "com.ralnoro.scheduler.api.oma.SchedulingDeleteHelper";
		
}
