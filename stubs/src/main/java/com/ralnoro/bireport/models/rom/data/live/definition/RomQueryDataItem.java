/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomQueryDataItem extends RomBusinessItem
{
    private String _base;

    private RomBusinessItem _baseObject;

    public String getBase()
    {
        return _base;
    }

    public RomBusinessItem getBaseObject()
    {
        if (_baseObject != null) return _baseObject;
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getBase(), RomBusinessItem.class);
    }

    public void setBase(String arg0)
    {
        _base = arg0;
    }

    public void setBaseObject(RomAbstractDataItem arg0)
    {
        _baseObject = (RomBusinessItem) arg0;
        if (arg0 != null) setBase(com.ralnoro.bireport.models.util.ElementWalker.nameOf(arg0));
    }
}
