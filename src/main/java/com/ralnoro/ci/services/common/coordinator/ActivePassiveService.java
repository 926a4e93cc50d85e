package com.ralnoro.ci.services.common.coordinator;

/**
 * Lifecycle for a service that only one node runs at a time; the lock is held while activate runs,
 * and passivate follows.
 */
public interface ActivePassiveService extends CoordinatedService {
	
	/**
	 * Indicates that this service is no longer running, and the lock associated
	 * with this service is about to be released so that another instance may
	 * call {@link #activate()} and begin running the service.
	 */
	void passivate();
	
	/**
	 * Indicates that this service has been activated and should begin running.
	 * The lock associated with this service is held for as long as this call
	 * runs; {@link #passivate()} is called once it returns or throws.
	 */
	void activate();

}
