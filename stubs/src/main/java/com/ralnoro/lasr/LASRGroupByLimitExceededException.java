/* Stand-in for the in-memory analytic server client's exception for a group-by that produced more groups than
 * the action allows. */
package com.ralnoro.lasr;

public class LASRGroupByLimitExceededException extends LASRException
{
    public LASRGroupByLimitExceededException(String message)
    {
        super(message);
    }

    public LASRGroupByLimitExceededException(String message, int errorCode)
    {
        super(message, errorCode);
    }

    public LASRGroupByLimitExceededException(Throwable cause)
    {
        super(cause);
    }
}
