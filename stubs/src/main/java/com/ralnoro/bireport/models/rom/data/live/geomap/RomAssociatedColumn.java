/* Stand-in for the report model library (com.ralnoro.bireport): RomAssociatedColumn, the ROM bean (plain object form) of the AssociatedColumn report element. */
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

    public void setName(String name)
    {
        _name = name;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setRegionType(String regionType)
    {
        _regionType = regionType;
    }
}
