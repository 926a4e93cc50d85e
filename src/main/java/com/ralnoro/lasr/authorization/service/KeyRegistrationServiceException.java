/*
 * Defines a checked exception for key registration failures, built from a message, a cause or
 * both, with no error code.
 */
package com.ralnoro.lasr.authorization.service;

public class KeyRegistrationServiceException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	public KeyRegistrationServiceException(String msg)
	{
		super(msg);
	}
	
	public KeyRegistrationServiceException(String msg, Throwable t)
	{
		super(msg, t);
	}
	
	public KeyRegistrationServiceException(Throwable t)
	{
		super(t);
	}

}
