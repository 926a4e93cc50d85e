/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setRegionDisplay(String arg0)
    {
        _regionDisplay = arg0;
    }

    public void setRegionId(String arg0)
    {
        _regionId = arg0;
    }

    public void setRegionType(String arg0)
    {
        _regionType = arg0;
    }

    public void setRegionTypeLabel(String arg0)
    {
        _regionTypeLabel = arg0;
    }
}
