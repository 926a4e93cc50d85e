/* Stand-in for the outside class InvalidIDException. */
package com.ralnoro.iquery.metadata;

public class InvalidIDException extends Exception
{
    public InvalidIDException()
    {
        super();
    }

    public InvalidIDException(String message)
    {
        super(message);
    }

    public InvalidIDException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
