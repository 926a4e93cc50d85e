/* Stand-in for the report model library (com.ralnoro.bireport): RomParentRankItem, the ROM bean (plain object form) of the ParentRankItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import java.util.List;

public class RomParentRankItem extends RomRankItem
{
    private final List<RomRankLevel> _rankLevelList = new RomChildElementList<RomRankLevel>(this);

    public List<RomRankLevel> getRankLevelList()
    {
        return _rankLevelList;
    }
}
