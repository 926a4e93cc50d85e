/*
 * Checked exception for a failed migration, created with or without a message.
 */
package com.ralnoro.analytics.mo.exceptions;

public class MigrationFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MigrationFailedException()
    {
    }
	
    public MigrationFailedException(String message)
    {
        super(message);
    }
}
