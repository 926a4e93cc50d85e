/* Stand-in for the platform's entity framework: an object that carries named attribute values. */
package com.ralnoro.entities;

public interface BaseEntityValueInterface
{
    /** Sets an attribute; an attribute that the object refuses gives AttributeSetException. */
    void setAttribute(String name, Object value) throws AttributeSetException;

    /** The attribute's value, or null when it is not set. */
    Object getAttribute(String name);

    boolean containsAttributeNamed(String name);
}
