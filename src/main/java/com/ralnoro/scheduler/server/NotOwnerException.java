package com.ralnoro.scheduler.server;

/**
 * Thrown when a scheduled flow runs under another user's execution and the current user
 * has not been granted permissions on it. Takes the place of java.security.acl.NotOwnerException,
 * which the Java runtimes after 13 no longer hold.
 */
public class NotOwnerException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message, so getMessage() returns null.
	 */
	public NotOwnerException() {
	}
}
