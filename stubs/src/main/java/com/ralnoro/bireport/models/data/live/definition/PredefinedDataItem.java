/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.DataItem;

public class PredefinedDataItem extends DataItem
{
    private String _calculation;

    public String getCalculation()
    {
        return _calculation;
    }
}
