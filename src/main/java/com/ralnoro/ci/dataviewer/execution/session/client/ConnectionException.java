package com.ralnoro.ci.dataviewer.execution.session.client;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * Thrown when no connection can be made to the workspace server of a session.
 */
public class ConnectionException extends AbstractCheckedException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Checked through AbstractCheckedException, so callers must handle a failed connection.
	 */
	public ConnectionException(String message)
	{
		super(message);
	}

	public ConnectionException(String message, Throwable t)
	{
		super(message, t);
	}
}
