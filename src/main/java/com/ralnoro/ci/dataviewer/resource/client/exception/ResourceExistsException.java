package com.ralnoro.ci.dataviewer.resource.client.exception;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * Thrown when a file resource that is to be created exists already.
 */
public class ResourceExistsException extends AbstractCheckedException
{
	/**
	 * Fixed so a serialized instance stays readable across builds while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public ResourceExistsException(String message)
	{
		super(message);
	}

	/**
	 * The cause is passed to the superclass together with the message.
	 */
	public ResourceExistsException(String message, Throwable t)
	{
		super(message, t);
	}
}
