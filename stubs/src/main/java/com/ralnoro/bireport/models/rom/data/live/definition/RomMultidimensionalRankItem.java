/* Stand-in for the report model library (com.ralnoro.bireport): RomMultidimensionalRankItem, the ROM bean (plain object form) of the MultidimensionalRankItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import java.util.List;

public class RomMultidimensionalRankItem extends RomAbstractRankItem
{
    private RomRankBy _rankBy;

    private final List<RomRankLevel> _rankLevelList = new RomChildElementList<RomRankLevel>(this);

    public RomRankBy getRankBy()
    {
        return _rankBy;
    }

    public List<RomRankLevel> getRankLevelList()
    {
        return _rankLevelList;
    }

    public void setRankBy(RomRankBy rankBy)
    {
        _rankBy = adopt(rankBy);
    }
}
