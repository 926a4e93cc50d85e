/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.BusinessItem;

public class Item extends BusinessItem
{
    private String _purpose;

    public String getPurpose()
    {
        return _purpose;
    }
}
