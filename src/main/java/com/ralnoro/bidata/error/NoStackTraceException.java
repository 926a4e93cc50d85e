/*
 * Checked exception that captures no stack frames, with optional message.
 */
package com.ralnoro.bidata.error;

public class NoStackTraceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NoStackTraceException()
    {
        super();
    }

    public NoStackTraceException(String message)
    {
        super(message);
    }

    /**
     * Throwable's constructors call this method, so returning null without calling super means no
     * frames are ever recorded.
     */
    @Override
    public Throwable fillInStackTrace()
    {
        return null;
    }
}
