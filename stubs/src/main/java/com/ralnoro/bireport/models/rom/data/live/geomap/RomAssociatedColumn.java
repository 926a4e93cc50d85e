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
}
