/* Stand-in for the outside class OLAPException. */
package com.ralnoro.storage.olap;

public class OLAPException extends Exception
{
    public OLAPException()
    {
        super();
    }

    public OLAPException(String message)
    {
        super(message);
    }

    public OLAPException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
