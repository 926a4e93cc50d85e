package com.ralnoro.analytics.mo.exceptions;

/**
 * Exception thrown when user is not authorized to use MO services
 */
public class NotAuthorizedToUseMOServicesException extends MOException
{
    /**
     * A subtype of MOException, so it is caught by handlers for MOException.
     */
    private static final long serialVersionUID = 1L;

    public NotAuthorizedToUseMOServicesException()
    {
    }

    public NotAuthorizedToUseMOServicesException(String message)
    {
        super(message);
    }
}
