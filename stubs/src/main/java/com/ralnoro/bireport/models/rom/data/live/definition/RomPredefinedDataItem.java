/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;

public class RomPredefinedDataItem extends RomDataItem
{
    private String _base;

    private RomBusinessItem _baseObject;

    private String _calculation;

    private String _total;

    public String getBase()
    {
        return _base;
    }

    public RomBusinessItem getBaseObject()
    {
        return _baseObject;
    }

    public String getCalculation()
    {
        return _calculation;
    }

    public String getTotal()
    {
        return _total;
    }
}
