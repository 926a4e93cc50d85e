/*
 * Checked exception with the four standard Throwable constructor forms (empty, cause, message,
 * message with cause), each passed straight to Exception.
 */
package com.ralnoro.analytics.mo.exceptions;

public class MOLogicalObjectException  extends Exception
{
    private static final long serialVersionUID = 1L;

    public MOLogicalObjectException () {
        super();
    }

    public MOLogicalObjectException (Throwable cause) {
        super(cause);
    }
    
    public MOLogicalObjectException (String message) {
        super(message);
    }

    public MOLogicalObjectException (String message, Throwable cause) {
        super(message, cause);
    }
}
