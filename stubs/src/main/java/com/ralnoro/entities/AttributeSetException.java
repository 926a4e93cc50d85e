/* Stand-in for the outside class AttributeSetException. */
package com.ralnoro.entities;

public class AttributeSetException extends Exception
{
    public AttributeSetException()
    {
        super();
    }

    public AttributeSetException(String message)
    {
        super(message);
    }

    public AttributeSetException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
