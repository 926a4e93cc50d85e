/* Stand-in for the outside class ValueRetrieverConfiguration. */
package com.ralnoro.storage.vr.dto;

public class ValueRetrieverConfiguration
{
    private boolean _dynamicSource;

    public boolean isDynamicSource()
    {
        return _dynamicSource;
    }

    public void setDynamicSource(boolean value)
    {
        _dynamicSource = value;
    }
}
