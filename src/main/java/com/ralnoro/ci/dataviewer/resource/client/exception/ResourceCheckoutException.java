package com.ralnoro.ci.dataviewer.resource.client.exception;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * Thrown when a file resource cannot be checked out.
 */
public class ResourceCheckoutException extends AbstractCheckedException
{
	/**
	 * Fixed so a serialized instance stays readable while the class's fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ResourceCheckoutException(String message)
	{
		super(message);
	}

	/**
	 * The cause is passed to the superclass together with the message.
	 */
	public ResourceCheckoutException(String message, Throwable t)
	{
		super(message, t);
	}
}
