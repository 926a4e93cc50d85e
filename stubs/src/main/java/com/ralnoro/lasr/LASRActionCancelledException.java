/* Stand-in for the in-memory analytic server client's exception for an action cancelled through cancel(). */
package com.ralnoro.lasr;

public class LASRActionCancelledException extends LASRException
{
    public LASRActionCancelledException(String message)
    {
        super(message);
    }

    public LASRActionCancelledException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public LASRActionCancelledException(Throwable cause)
    {
        super(cause);
    }
}
