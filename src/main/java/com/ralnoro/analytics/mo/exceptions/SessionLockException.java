/*
 * Lock failure built on MOException, so its four constructors share that class's message handling;
 * for example, a cause alone reports the cause's localized message.
 */
package com.ralnoro.analytics.mo.exceptions;

/**
 * An Object is already locked by another user
 */
public class SessionLockException extends MOException
{
    private static final long serialVersionUID = 1L;

    public SessionLockException()
    {
    }
	
    public SessionLockException(String message, Throwable cause)
    {
        super(message, cause);
    }
  
    public SessionLockException(Throwable cause)
    {
        super(cause);
    }
  
    public SessionLockException(String message)
    {
        super(message);
    }
}
