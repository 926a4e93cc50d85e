/* Stand-in for the report model library (com.ralnoro.bireport): RomDataSourceSubsetFilters, the ROM bean (plain object form) of the DataSourceSubsetFilters report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import java.util.List;

public class RomDataSourceSubsetFilters extends RomReportElement
{
    private final List<RomBusinessItem> _businessItemList = new RomChildElementList<RomBusinessItem>(this);

    public List<RomBusinessItem> getBusinessItemList()
    {
        return _businessItemList;
    }
}
