package com.ralnoro.ci.dataviewer.resource.client.exception;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * Thrown when a file resource cannot be checked in.
 */
public class ResourceCheckinException extends AbstractCheckedException
{
	private static final long serialVersionUID = 1L;

	public ResourceCheckinException(String message)
	{
		// Checked, so callers must handle a check-in that fails.
		super(message);
	}

	public ResourceCheckinException(String message, Throwable t)
	{
		super(message, t);
	}
}
