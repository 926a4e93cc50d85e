/*
 * Checked exception that carries only a message string.
 */
package com.ralnoro.analytics.mo.exceptions;

public class MAException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MAException(String message)
    {
        super(message);
    }
}
