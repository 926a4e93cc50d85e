package com.ralnoro.analytics.mo.exceptions;

/**
 * Thrown when a request comes with a session whose MO login is no longer valid; the no-argument
 * form leaves the message null.
 */
public class InvalidSessionException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * It carries no message and no cause, so callers can tell it apart only by its type.
     */
    public InvalidSessionException()
    {
    }
}
