/* Stand-in for the in-memory analytic server client's exception for an action on a table the server does not
 * hold. */
package com.ralnoro.lasr;

public class LASRTableNotFoundException extends LASRException
{
    public LASRTableNotFoundException(String message)
    {
        super(message);
    }

    public LASRTableNotFoundException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public LASRTableNotFoundException(Throwable cause)
    {
        super(cause);
    }
}
