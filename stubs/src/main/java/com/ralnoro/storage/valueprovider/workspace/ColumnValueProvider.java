/* Stand-in for the outside class ColumnValueProvider. */
package com.ralnoro.storage.valueprovider.workspace;

public class ColumnValueProvider
{
    private boolean _distinct;

    public boolean isDistinct()
    {
        return _distinct;
    }

    public void setDistinct(boolean value)
    {
        _distinct = value;
    }
}
