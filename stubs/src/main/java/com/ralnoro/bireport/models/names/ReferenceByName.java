/* Stand-in for the report model library (com.ralnoro.bireport): one reference by name from an element to another. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.InternallyReferringInterface;

/**
 * The element that refers, and the name it refers to. Two references are equal when the same
 * element refers to the same name.
 */
public class ReferenceByName
{
    private final InternallyReferringInterface _referringElement;
    private final String _reference;

    public ReferenceByName(InternallyReferringInterface referringElement, String reference)
    {
        _referringElement = referringElement;
        _reference = reference;
    }

    public InternallyReferringInterface getReferringElement()
    {
        return _referringElement;
    }

    public String getReference()
    {
        return _reference;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ReferenceByName)) return false;
        ReferenceByName r = (ReferenceByName) o;
        return r._referringElement == _referringElement && (_reference == null ? r._reference == null : _reference.equals(r._reference));
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(_referringElement) * 31 + (_reference == null ? 0 : _reference.hashCode());
    }
}
