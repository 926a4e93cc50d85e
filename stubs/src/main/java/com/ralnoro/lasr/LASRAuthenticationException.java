/* Stand-in for the in-memory analytic server client's exception for a refused sign-in. */
package com.ralnoro.lasr;

public class LASRAuthenticationException extends LASRException
{
    public LASRAuthenticationException(String message)
    {
        super(message);
    }

    public LASRAuthenticationException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public LASRAuthenticationException(Throwable cause)
    {
        super(cause);
    }
}
