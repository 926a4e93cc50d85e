/* Stand-in for the in-memory analytic server client's exception: an action that failed, with the server's error
 * code. */
package com.ralnoro.lasr;

public class LASRException extends Exception
{
    private int _errorCode;

    public LASRException()
    {
        super();
    }

    public LASRException(String message)
    {
        super(message);
    }

    public LASRException(String message, int errorCode)
    {
        super(message);
        _errorCode = errorCode;
    }

    public LASRException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public LASRException(Throwable cause)
    {
        super(cause);
    }

    public int getErrorCode()
    {
        return _errorCode;
    }
}
