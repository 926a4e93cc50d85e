/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getLookup(), RomBusinessItem.class);
    }

    public String getProperty()
    {
        return _property;
    }

    public void setLookup(String arg0)
    {
        _lookup = arg0;
    }

    public void setProperty(String arg0)
    {
        _property = arg0;
    }
}
