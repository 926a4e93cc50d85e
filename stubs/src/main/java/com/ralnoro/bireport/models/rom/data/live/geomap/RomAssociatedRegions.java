/* Stand-in for the report model library (com.ralnoro.bireport): RomAssociatedRegions, the ROM bean (plain object form) of the AssociatedRegions report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomAssociatedRegions extends RomReportElement
{
    private final List<RomAssociatedRegion> _associatedRegionList = new RomChildElementList<RomAssociatedRegion>(this);

    public void add(RomAssociatedRegion element)
    {
        getAssociatedRegionList().add(adopt(element));
    }

    public List<RomAssociatedRegion> getAssociatedRegionList()
    {
        return _associatedRegionList;
    }
}
