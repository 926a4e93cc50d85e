/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAssociatedColumns(RomAssociatedColumns arg0)
    {
        _associatedColumns = adopt(arg0);
    }

    public void setAssociatedRegions(RomAssociatedRegions arg0)
    {
        _associatedRegions = adopt(arg0);
    }

    public void setCoordinateSpace(String arg0)
    {
        _coordinateSpace = arg0;
    }

    public void setCustomCoordinateSpace(String arg0)
    {
        _customCoordinateSpace = arg0;
    }

    public void setGeoType(String arg0)
    {
        _geoType = arg0;
    }

    public void setRegionMapProvider(String arg0)
    {
        _regionMapProvider = arg0;
    }
}
