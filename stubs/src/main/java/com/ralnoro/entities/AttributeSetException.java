/* Stand-in for the platform's entity framework: an attribute that cannot be set. */
package com.ralnoro.entities;

public class AttributeSetException extends Exception
{
    public AttributeSetException(String message)
    {
        super(message);
    }
}
