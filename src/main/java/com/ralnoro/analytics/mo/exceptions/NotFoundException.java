package com.ralnoro.analytics.mo.exceptions;

/**
 * Thrown when an object that a request names (such as a solution or an exported file) does not
 * exist.
 */
public class NotFoundException extends MOException
{
    private static final long serialVersionUID = 1L;

    /**
     * As a subtype of MOException, it passes through methods that declare MOException.
     */
    public NotFoundException(String message)
    {
        super(message);
    }
}
