/* Stand-in for the report model library (com.ralnoro.bireport): RomSortItems, the ROM bean (plain object form) of the SortItems report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomSortItems extends RomReportElement
{
    private final List<RomSortItem> _sortItemList = new RomChildElementList<RomSortItem>(this);

    public List<RomSortItem> getSortItemList()
    {
        return _sortItemList;
    }
}
