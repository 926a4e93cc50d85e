/* Stand-in for the report model library (com.ralnoro.bireport): RomGeoDataItem, the ROM bean (plain object form) of the GeoDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import java.util.List;

public class RomGeoDataItem extends RomAbstractDataItem
{
    private RomAssociatedColumns _associatedColumns;

    private RomAssociatedRegions _associatedRegions;

    private String _coordinateSpace;

    private String _geoType;

    private final List<RomLookup> _lookupList = new RomChildElementList<RomLookup>(this);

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

    public void setAssociatedColumns(RomAssociatedColumns associatedColumns)
    {
        _associatedColumns = adopt(associatedColumns);
    }

    public void setAssociatedRegions(RomAssociatedRegions associatedRegions)
    {
        _associatedRegions = adopt(associatedRegions);
    }

    public void setCoordinateSpace(String coordinateSpace)
    {
        _coordinateSpace = coordinateSpace;
    }

    public void setGeoType(String geoType)
    {
        _geoType = geoType;
    }
}
