/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAggregation(String arg0)
    {
        _aggregation = arg0;
    }

    public void setBinOption(String arg0)
    {
        _binOption = arg0;
    }

    public void setFixedBinCardinality(int arg0)
    {
        _fixedBinCardinality = arg0;
    }

    public void setIncludeAssociatedColumns(boolean arg0)
    {
        _includeAssociatedColumns = arg0;
    }

    public void setMaxCardinality(int arg0)
    {
        _maxCardinality = arg0;
    }
}
