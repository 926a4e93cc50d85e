package com.ralnoro.ci.services.common.coordinator;

/**
 * ServiceNotInstalledException is thrown while starting or running a
 * coordinated service to indicate that the service was not installed,
 * so it should not be run again.
 * 
 */
public class ServiceNotInstalledException extends RuntimeException {
	/**
	 * Ends the runner's loop silently, unlike other exceptions, which are logged and retried.
	 */
	private static final long serialVersionUID = 1L;
}
