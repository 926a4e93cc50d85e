/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAssociatedColumn extends RomReportElement
{
    private String _name;

    private String _reference;

    private String _regionType;

    public String getName()
    {
        return _name;
    }

    public String getReference()
    {
        return _reference;
    }

    public String getRegionType()
    {
        return _regionType;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setRegionType(String arg0)
    {
        _regionType = arg0;
    }
}
