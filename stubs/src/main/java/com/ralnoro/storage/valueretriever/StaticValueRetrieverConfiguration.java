/* Stand-in for the platform storage layer: the configuration of a value retriever whose values are given: the
 * value column and its label columns. */
package com.ralnoro.storage.valueretriever;

import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import java.util.ArrayList;
import java.util.List;

public class StaticValueRetrieverConfiguration extends ValueRetrieverConfiguration
{
    private ColumnValueItem _valueColumn;
    private List<ColumnValueItem> _allLabels = new ArrayList<ColumnValueItem>();

    public ColumnValueItem getValueColumn()
    {
        return _valueColumn;
    }

    public void setValueColumn(ColumnValueItem valueColumn)
    {
        _valueColumn = valueColumn;
    }

    public List<ColumnValueItem> getAllLabels()
    {
        return _allLabels;
    }

    public void setAllLabels(List<ColumnValueItem> allLabels)
    {
        _allLabels = allLabels;
    }
}
