package com.ralnoro.analytics.mo.exceptions;

/**
 * Thrown when the initialization of the MO metadata on the workspace server fails at login.
 */
public class InitializationFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * This is a checked exception that carries only a message and is not an MOException.
     */
    public InitializationFailedException(String message)
    {
        super(message);
    }
}
