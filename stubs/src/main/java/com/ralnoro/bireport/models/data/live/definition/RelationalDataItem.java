/* Stand-in for the report model library (com.ralnoro.bireport): RelationalDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;


public class RelationalDataItem extends QueryDataItem
{
    private String _aggregation;

    private String _binOption;

    private int _fixedBinCardinality;

    private boolean _includeAssociatedColumns;

    private int _maxCardinality;

    public String getAggregation()
    {
        return _aggregation;
    }

    public String getBinOption()
    {
        return _binOption;
    }

    public int getFixedBinCardinality()
    {
        return _fixedBinCardinality;
    }

    public int getMaxCardinality()
    {
        return _maxCardinality;
    }

    public boolean isIncludeAssociatedColumns()
    {
        return _includeAssociatedColumns;
    }

    public void setAggregation(String aggregation)
    {
        _aggregation = aggregation;
    }

    public void setBinOption(String binOption)
    {
        _binOption = binOption;
    }

    public void setFixedBinCardinality(int fixedBinCardinality)
    {
        _fixedBinCardinality = fixedBinCardinality;
    }

    public void setIncludeAssociatedColumns(boolean includeAssociatedColumns)
    {
        _includeAssociatedColumns = includeAssociatedColumns;
    }

    public void setMaxCardinality(int maxCardinality)
    {
        _maxCardinality = maxCardinality;
    }
}
