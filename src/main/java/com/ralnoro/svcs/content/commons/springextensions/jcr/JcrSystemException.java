package com.ralnoro.svcs.content.commons.springextensions.jcr;

/** A repository or I/O error met while a {@link JcrTemplate} ran a callback. */
public class JcrSystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JcrSystemException(Throwable cause) {
		// The cause must not be null. Its message becomes this exception's message.
		super(cause.getMessage(), cause);
	}
}
