/* Stand-in for the report model library (com.ralnoro.bireport): RomQueryDataItem, the ROM bean (plain object form) of the QueryDataItem report element. */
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
        return ElementWalker.resolve(this, getBase(), RomBusinessItem.class);
    }

    public void setBase(String base)
    {
        _base = base;
    }

    public void setBaseObject(RomAbstractDataItem baseObject)
    {
        _baseObject = (RomBusinessItem) baseObject;
        if (baseObject != null) setBase(ElementWalker.nameOf(baseObject));
    }
}
