/* Stand-in for the platform storage layer's OLAP model: an error reading an OLAP result. */
package com.ralnoro.storage.olap;

public class OLAPException extends Exception
{
    public OLAPException(String message)
    {
        super(message);
    }

    public OLAPException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
