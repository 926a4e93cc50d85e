/* Stand-in for the report model library (com.ralnoro.bireport): RomMultidimensionalRankItems, the ROM bean (plain object form) of the MultidimensionalRankItems report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomMultidimensionalRankItems extends RomReportElement
{
    private final List<RomMultidimensionalRankItemsChildInterface> _rankItemList = new RomChildElementList<RomMultidimensionalRankItemsChildInterface>(this);

    public List<RomMultidimensionalRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }
}
