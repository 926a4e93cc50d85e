package com.ralnoro.ci.services.common.synchronization;

/*
 *
 *  Interface which must be implemented in order to get notified when a CIMutex is released.
 *  
 */
public interface CIMutexReleaseCallback {
	/**
	 * mutexName is the short name given at creation, not the prefixed fully qualified one.
	 */
	void afterCIMutexReleased(String mutexName);
}
