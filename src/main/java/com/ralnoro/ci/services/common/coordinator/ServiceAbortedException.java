package com.ralnoro.ci.services.common.coordinator;

/**
 * ServiceAbortedException is thrown while starting or running a coordinated
 * service to indicate that the service has aborted and should not be run again.
 * 
 */
public class ServiceAbortedException extends RuntimeException {
	/**
	 * Unchecked, so it can escape activate; the runner then stops retrying without logging an
	 * error.
	 */
	private static final long serialVersionUID = 1L;
}
