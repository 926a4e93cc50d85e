/* Stand-in for the report model library (com.ralnoro.bireport): RomLookupDataItem, the ROM bean (plain object form) of the LookupDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomLookupDataItem extends RomAbstractDataItem
{
    private String _lookup;

    private RomBusinessItem _lookupObject;

    private String _property;

    public String getLookup()
    {
        return _lookup;
    }

    public RomBusinessItem getLookupObject()
    {
        return ElementWalker.resolve(this, getLookup(), RomBusinessItem.class);
    }

    public String getProperty()
    {
        return _property;
    }

    public void setLookup(String lookup)
    {
        _lookup = lookup;
    }

    public void setProperty(String property)
    {
        _property = property;
    }
}
