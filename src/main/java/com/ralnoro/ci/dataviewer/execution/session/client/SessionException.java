package com.ralnoro.ci.dataviewer.execution.session.client;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * Thrown when a workspace server session cannot be started, ended or set up.
 */
public class SessionException extends AbstractCheckedException
{
	private static final long serialVersionUID = 1L;

	public SessionException(String message)
	{
		// Checked, so callers must handle a session that cannot be started, ended or set up.
		super(message);
	}

	public SessionException(String message, Throwable t)
	{
		super(message, t);
	}
}
