/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.DataItem;

public class PredefinedDataItem extends DataItem
{
    private String _base;

    private String _calculation;

    private String _total;

    public String getBase()
    {
        return _base;
    }

    public String getCalculation()
    {
        return _calculation;
    }

    public String getTotal()
    {
        return _total;
    }

    public void setBase(String arg0)
    {
        _base = arg0;
    }

    public void setCalculation(String arg0)
    {
        _calculation = arg0;
    }

    public void setTotal(String arg0)
    {
        _total = arg0;
    }
}
