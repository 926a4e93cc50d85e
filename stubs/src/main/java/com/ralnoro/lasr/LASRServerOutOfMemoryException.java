/* Stand-in for the in-memory analytic server client's exception for a server that ran out of memory. */
package com.ralnoro.lasr;

public class LASRServerOutOfMemoryException extends LASRException
{
    public LASRServerOutOfMemoryException(String message)
    {
        super(message);
    }

    public LASRServerOutOfMemoryException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public LASRServerOutOfMemoryException(Throwable cause)
    {
        super(cause);
    }
}
