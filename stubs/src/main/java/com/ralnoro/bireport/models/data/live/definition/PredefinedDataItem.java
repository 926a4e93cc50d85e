/* Stand-in for the report model library (com.ralnoro.bireport): PredefinedDataItem, an element of the report model that holds what is set on it. */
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

    public void setBase(String base)
    {
        _base = base;
    }

    public void setCalculation(String calculation)
    {
        _calculation = calculation;
    }

    public void setTotal(String total)
    {
        _total = total;
    }
}
