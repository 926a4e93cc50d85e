package com.ralnoro.ci.dataviewer.resource.client.exception;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * Thrown when a new version of a file resource cannot be created.
 */
public class ResourceVersioningException extends AbstractCheckedException
{
	/**
	 * Fixed so a serialized instance stays readable across builds while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public ResourceVersioningException(String message)
	{
		super(message);
	}

	/**
	 * The cause is passed to the superclass together with the message.
	 */
	public ResourceVersioningException(String message, Throwable t)
	{
		super(message, t);
	}
}
