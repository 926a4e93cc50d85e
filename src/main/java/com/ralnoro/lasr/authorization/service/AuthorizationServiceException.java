/*
 * Defines a checked exception for authorization service failures, built from a message, a cause or
 * both, with no error code.
 */
package com.ralnoro.lasr.authorization.service;

public class AuthorizationServiceException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	
	public AuthorizationServiceException(String msg)
	{
		super(msg);
	}
	
	public AuthorizationServiceException(String msg, Throwable t)
	{
		super(msg, t);
	}
	
	public AuthorizationServiceException(Throwable t)
	{
		super(t);
	}

}
