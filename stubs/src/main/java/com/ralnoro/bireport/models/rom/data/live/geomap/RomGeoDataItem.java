/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import java.util.ArrayList;
import java.util.List;

public class RomGeoDataItem extends RomAbstractDataItem
{
    private RomAssociatedColumns _associatedColumns;

    private RomAssociatedRegions _associatedRegions;

    private String _coordinateSpace;

    private String _geoType;

    private final List<RomLookup> _lookupList = new ArrayList<RomLookup>();

    public RomAssociatedColumns getAssociatedColumns()
    {
        return _associatedColumns;
    }

    public RomAssociatedRegions getAssociatedRegions()
    {
        return _associatedRegions;
    }

    public String getCoordinateSpace()
    {
        return _coordinateSpace;
    }

    public String getGeoType()
    {
        return _geoType;
    }

    public List<RomLookup> getLookupList()
    {
        return _lookupList;
    }
}
