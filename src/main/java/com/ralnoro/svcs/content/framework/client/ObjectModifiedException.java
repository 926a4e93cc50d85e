package com.ralnoro.svcs.content.framework.client;

/** The content item was changed by someone else since it was read. */
public class ObjectModifiedException extends ContentException {

	private static final long serialVersionUID = 1L;

	/**
	 * It carries only a message and no cause. Callers can catch it apart from other
	 * ContentExceptions.
	 */
	public ObjectModifiedException(String message) {
		super(message);
	}
}
