/* Stand-in for the platform storage layer: a list of values that cannot be provided. */
package com.ralnoro.storage.valueprovider;

public class ValueProviderException extends Exception
{
    public ValueProviderException(String message)
    {
        super(message);
    }

    public ValueProviderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
