package com.ralnoro.svcs.content.framework.client;

/** A failure of the content services that callers are not made to catch. */
public class ContentRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ContentRuntimeException(Throwable cause) {
		// The cause must not be null. Its message is reused as this exception's message.
		super(cause.getMessage(), cause);
	}
}
