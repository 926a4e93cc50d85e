package com.ralnoro.analytics.mo.exceptions;

/**
 * Exception class throw when a web service fails for any reason
 */
public class RemoteServicesException extends Exception
{
    /**
     * Carries only a message describing the failure.
     */
    private static final long serialVersionUID = 1L;

    public RemoteServicesException(String message)
    {
        super(message);
    }
}
