/* Stand-in for the report model library (com.ralnoro.bireport): RomRankItems, the ROM bean (plain object form) of the RankItems report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomRankItems extends RomReportElement
{
    private final List<RomRankItemsChildInterface> _rankItemList = new RomChildElementList<RomRankItemsChildInterface>(this);

    public List<RomRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }
}
