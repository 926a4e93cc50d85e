/* Stand-in for the report model library (com.ralnoro.bireport): RomPredefinedDataItem, the ROM bean (plain object form) of the PredefinedDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.util.ElementWalker;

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
        return ElementWalker.resolve(this, getBase(), RomBusinessItem.class);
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
