/* Stand-in for the platform storage layer: the configuration of a value retriever (the source of a prompt's list
 * of values): whether it is dynamic, and its query properties. */
package com.ralnoro.storage.vr.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValueRetrieverConfiguration implements Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean _dynamicSource;
    private List<QueryProperty> _queryProperties = new ArrayList<QueryProperty>();

    public boolean isDynamicSource()
    {
        return _dynamicSource;
    }

    public void setDynamicSource(boolean dynamicSource)
    {
        _dynamicSource = dynamicSource;
    }

    public List<QueryProperty> getQueryProperties()
    {
        return _queryProperties;
    }

    public void setQueryProperties(List<QueryProperty> queryProperties)
    {
        _queryProperties = queryProperties;
    }
}
