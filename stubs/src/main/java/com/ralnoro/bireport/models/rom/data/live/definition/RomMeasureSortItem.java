/* Stand-in for the report model library (com.ralnoro.bireport): RomMeasureSortItem, the ROM bean (plain object form) of the MeasureSortItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.RomSortItem;
import java.util.List;

public class RomMeasureSortItem extends RomSortItem
{
    private final List<RomSortMember> _sortMemberList = new RomChildElementList<RomSortMember>(this);

    public List<RomSortMember> getSortMemberList()
    {
        return _sortMemberList;
    }
}
