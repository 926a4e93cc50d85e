/* Stand-in for the report model library (com.ralnoro.bireport): DataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;


public class DataItem extends AbstractDataItem
{
    private String _aggregation;

    private String _customSort;

    private String _innerInterval;

    private String _outerInterval;

    private String _timeframe;

    public String getAggregation()
    {
        return _aggregation;
    }

    public String getCustomSort()
    {
        return _customSort;
    }

    public String getInnerInterval()
    {
        return _innerInterval;
    }

    public String getOuterInterval()
    {
        return _outerInterval;
    }

    public String getTimeframe()
    {
        return _timeframe;
    }

    public void setAggregation(String aggregation)
    {
        _aggregation = aggregation;
    }

    public void setCustomSort(String customSort)
    {
        _customSort = customSort;
    }

    public void setInnerInterval(String innerInterval)
    {
        _innerInterval = innerInterval;
    }

    public void setOuterInterval(String outerInterval)
    {
        _outerInterval = outerInterval;
    }

    public void setTimeframe(String timeframe)
    {
        _timeframe = timeframe;
    }
}
