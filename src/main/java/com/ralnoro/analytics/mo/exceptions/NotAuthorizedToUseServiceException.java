/*
 * Checked exception for a refused service use; it extends Exception directly, not MOException as
 * the MO services variant does.
 */
package com.ralnoro.analytics.mo.exceptions;

public class NotAuthorizedToUseServiceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NotAuthorizedToUseServiceException()
    {
    }

    public NotAuthorizedToUseServiceException(String message)
    {
        super(message);
    }
}
