/*
 * Unchecked exception for invalid credentials, so callers need not declare it; it can be built
 * with or without a message.
 */
package com.ralnoro.analytics.mo.exceptions;

public class InvalidCredentialsRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public InvalidCredentialsRuntimeException()
    {
        super();
    }

    public InvalidCredentialsRuntimeException(String message)
	{
		super(message);
	}
}
