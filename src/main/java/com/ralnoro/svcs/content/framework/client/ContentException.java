/*
 * Checked exception with a message and an optional cause; ObjectNotFoundException and
 * ObjectModifiedException extend it, so catching it covers both.
 */
package com.ralnoro.svcs.content.framework.client;

/** A failure of the content services. */
public class ContentException extends Exception {

	private static final long serialVersionUID = 1L;

	public ContentException(String message) {
		super(message);
	}

	public ContentException(String message, Throwable cause) {
		super(message, cause);
	}
}
