/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;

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
        return _lookupObject;
    }

    public String getProperty()
    {
        return _property;
    }
}
