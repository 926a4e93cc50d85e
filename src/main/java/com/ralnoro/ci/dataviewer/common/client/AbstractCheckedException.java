package com.ralnoro.ci.dataviewer.common.client;

/**
 * Base of the checked exceptions of the data viewer.
 */
public abstract class AbstractCheckedException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * This class is abstract, so it is thrown only through a subclass that names the failure.
	 */
	public AbstractCheckedException(String message)
	{
		super(message);
	}

	public AbstractCheckedException(String message, Throwable t)
	{
		super(message, t);
	}
}
