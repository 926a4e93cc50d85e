/* Stand-in for the in-memory analytic server client's exception for an action that was not authorized. */
package com.ralnoro.lasr;

public class LASRAuthorizationException extends LASRException
{
    public LASRAuthorizationException(String message)
    {
        super(message);
    }

    public LASRAuthorizationException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public LASRAuthorizationException(Throwable cause)
    {
        super(cause);
    }
}
