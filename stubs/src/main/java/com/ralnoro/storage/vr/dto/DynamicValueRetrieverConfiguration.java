/* Stand-in for the outside class DynamicValueRetrieverConfiguration. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public class DynamicValueRetrieverConfiguration
{
    private List<QueryProperty> _queryProperties;
    private List<QueryItem> _queryItems;
    private boolean _dynamicSource;
    private Search _search;

    public List<QueryProperty> getQueryProperties()
    {
        return _queryProperties;
    }

    public List<QueryItem> getQueryItems()
    {
        return _queryItems;
    }

    public void setDynamicSource(boolean dynamicSource)
    {
        _dynamicSource = dynamicSource;
    }

    public void setQueryProperties(List<QueryProperty> queryProperties)
    {
        _queryProperties = queryProperties;
    }

    public void setQueryItems(List<QueryItem> queryItems)
    {
        _queryItems = queryItems;
    }

    public Search getSearch()
    {
        return _search;
    }

    public void setSearch(Search search)
    {
        _search = search;
    }
}
