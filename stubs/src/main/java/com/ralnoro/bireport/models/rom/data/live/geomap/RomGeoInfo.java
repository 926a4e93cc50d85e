/* Stand-in for the report model library (com.ralnoro.bireport): RomGeoInfo, the ROM bean (plain object form) of the GeoInfo report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomGeoInfo extends RomReportElement
{
    private RomAssociatedColumns _associatedColumns;

    private RomAssociatedRegions _associatedRegions;

    private String _coordinateSpace;

    private String _customCoordinateSpace;

    private String _geoType;

    private final List<RomLookup> _lookupList = new RomChildElementList<RomLookup>(this);

    private String _regionMapProvider;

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

    public String getCustomCoordinateSpace()
    {
        return _customCoordinateSpace;
    }

    public String getGeoType()
    {
        return _geoType;
    }

    public List<RomLookup> getLookupList()
    {
        return _lookupList;
    }

    public String getRegionMapProvider()
    {
        return _regionMapProvider;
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

    public void setCustomCoordinateSpace(String customCoordinateSpace)
    {
        _customCoordinateSpace = customCoordinateSpace;
    }

    public void setGeoType(String geoType)
    {
        _geoType = geoType;
    }

    public void setRegionMapProvider(String regionMapProvider)
    {
        _regionMapProvider = regionMapProvider;
    }
}
