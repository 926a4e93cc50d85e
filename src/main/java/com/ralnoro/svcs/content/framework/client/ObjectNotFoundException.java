package com.ralnoro.svcs.content.framework.client;

/** The content item asked for does not exist. */
public class ObjectNotFoundException extends ContentException {

	private static final long serialVersionUID = 1L;

	/**
	 * It carries only a message and no cause. Callers can catch it apart from other
	 * ContentExceptions.
	 */
	public ObjectNotFoundException(String message) {
		super(message);
	}
}
