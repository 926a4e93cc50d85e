/* Stand-in for the outside class StaticValueRetrieverConfiguration. */
package com.ralnoro.storage.valueretriever;

import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.QueryProperty;

import java.util.List;

public class StaticValueRetrieverConfiguration
{
    private List<QueryProperty> _queryProperties;
    private ColumnValueItem _valueColumn;
    private List<ColumnValueItem> _allLabels;

    public List<QueryProperty> getQueryProperties()
    {
        return _queryProperties;
    }

    public ColumnValueItem getValueColumn()
    {
        return _valueColumn;
    }

    public List<ColumnValueItem> getAllLabels()
    {
        return _allLabels;
    }

    public void setQueryProperties(List<QueryProperty> queryProperties)
    {
        _queryProperties = queryProperties;
    }

    public void setAllLabels(List<ColumnValueItem> allLabels)
    {
        _allLabels = allLabels;
    }

    public void setValueColumn(ColumnValueItem valueColumn)
    {
        _valueColumn = valueColumn;
    }
}
