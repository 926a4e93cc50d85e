/*
 * Checked exception for an object that already exists, created with or without a message.
 */
package com.ralnoro.analytics.mo.exceptions;

/**
 * An Object already exists
 */
public class ObjectAlreadyExistsException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ObjectAlreadyExistsException()
    {
    }
	
	public ObjectAlreadyExistsException(String message)
    {
        super(message);
    }
}
