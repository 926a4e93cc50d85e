/* Stand-in for the report model library (com.ralnoro.bireport): RomAssociatedColumns, the ROM bean (plain object form) of the AssociatedColumns report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomAssociatedColumns extends RomReportElement
{
    private final List<RomAssociatedColumn> _associatedColumnList = new RomChildElementList<RomAssociatedColumn>(this);

    public void add(RomAssociatedColumn element)
    {
        getAssociatedColumnList().add(adopt(element));
    }

    public List<RomAssociatedColumn> getAssociatedColumnList()
    {
        return _associatedColumnList;
    }
}
