/* Stand-in for the platform storage layer: the configuration of a value retriever that queries a data source:
 * its query items and search. */
package com.ralnoro.storage.vr.dto;

import java.util.ArrayList;
import java.util.List;

public class DynamicValueRetrieverConfiguration extends ValueRetrieverConfiguration
{
    private List<QueryItem> _queryItems = new ArrayList<QueryItem>();
    private Search _search;

    public List<QueryItem> getQueryItems()
    {
        return _queryItems;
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
