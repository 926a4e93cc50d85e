/* Stand-in for the report model library (com.ralnoro.bireport): RomAssociatedRegion, the ROM bean (plain object form) of the AssociatedRegion report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAssociatedRegion extends RomReportElement
{
    private String _name;

    private String _regionDisplay;

    private String _regionId;

    private String _regionType;

    private String _regionTypeLabel;

    public String getName()
    {
        return _name;
    }

    public String getRegionDisplay()
    {
        return _regionDisplay;
    }

    public String getRegionId()
    {
        return _regionId;
    }

    public String getRegionType()
    {
        return _regionType;
    }

    public String getRegionTypeLabel()
    {
        return _regionTypeLabel;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setRegionDisplay(String regionDisplay)
    {
        _regionDisplay = regionDisplay;
    }

    public void setRegionId(String regionId)
    {
        _regionId = regionId;
    }

    public void setRegionType(String regionType)
    {
        _regionType = regionType;
    }

    public void setRegionTypeLabel(String regionTypeLabel)
    {
        _regionTypeLabel = regionTypeLabel;
    }
}
