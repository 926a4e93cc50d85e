/* Stand-in for the platform storage layer: a provider of the values of a column of a table, read when they are
 * asked for; distinct asks for each value once. */
package com.ralnoro.storage.valueprovider.workspace;

import java.io.Serializable;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public abstract class ColumnValueProvider implements ValueProviderInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean _distinct = true;

    public boolean isDistinct()
    {
        return _distinct;
    }

    public void setDistinct(boolean distinct)
    {
        _distinct = distinct;
    }
}
