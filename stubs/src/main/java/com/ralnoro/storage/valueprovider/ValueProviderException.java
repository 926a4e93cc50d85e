/* Stand-in for the outside class ValueProviderException. */
package com.ralnoro.storage.valueprovider;

public class ValueProviderException extends Exception
{
    public ValueProviderException()
    {
        super();
    }

    public ValueProviderException(String message)
    {
        super(message);
    }

    public ValueProviderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
