package com.ralnoro.ci.dataviewer.common.client;

/**
 * Unchecked exception for failures of the platform, such as a missing character encoding, that
 * callers cannot handle.
 */
public class SystemException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so it passes through methods with no throws clause. Use the two-argument form to
	 * keep the cause.
	 */
	public SystemException(String message)
	{
		super(message);
	}

	public SystemException(String message, Throwable t)
	{
		super(message, t);
	}
}
