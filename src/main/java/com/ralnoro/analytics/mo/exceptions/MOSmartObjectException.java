/*
 * Checked exception with the four standard Throwable constructor forms (empty, cause, message,
 * message with cause), each passed straight to Exception.
 */
package com.ralnoro.analytics.mo.exceptions;

public class MOSmartObjectException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MOSmartObjectException ()
    {
        super();
    }

    public MOSmartObjectException (Throwable cause)
    {
        super(cause);
    }
    
    public MOSmartObjectException (String message)
    {
        super(message);
    }

    public MOSmartObjectException (String message, Throwable cause)
    {
        super(message, cause);
    }
}
