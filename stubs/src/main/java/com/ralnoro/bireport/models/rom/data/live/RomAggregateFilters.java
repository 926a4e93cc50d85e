/* Stand-in for the report model library (com.ralnoro.bireport): RomAggregateFilters, the ROM bean (plain object form) of the AggregateFilters report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomAggregateFilters extends RomReportElement
{
    private final List<RomBusinessItem> _businessItemList = new RomChildElementList<RomBusinessItem>(this);

    public List<RomBusinessItem> getBusinessItemList()
    {
        return _businessItemList;
    }
}
