package com.ralnoro.ci.dataviewer.execution.client;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           This exception is thrown when a SAS session is not active, has expired, or is otherwise no longer valid.
 *           </p>
 * 
 */
public class InvalidSasSessionException extends AbstractCheckedException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Signals an expired or inactive SAS session, so callers can start a new session instead of
	 * retrying the request.
	 */
	public InvalidSasSessionException(String message)
	{
		super(message);
	}

	public InvalidSasSessionException(String message, Throwable t)
	{
		super(message, t);
	}
}
