/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAggregation(String arg0)
    {
        _aggregation = arg0;
    }

    public void setCustomSort(String arg0)
    {
        _customSort = arg0;
    }

    public void setInnerInterval(String arg0)
    {
        _innerInterval = arg0;
    }

    public void setOuterInterval(String arg0)
    {
        _outerInterval = arg0;
    }

    public void setTimeframe(String arg0)
    {
        _timeframe = arg0;
    }
}
