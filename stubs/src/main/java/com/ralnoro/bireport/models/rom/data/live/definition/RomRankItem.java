/* Stand-in for the report model library (com.ralnoro.bireport): RomRankItem, the ROM bean (plain object form) of the RankItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;


public class RomRankItem extends RomAbstractRankItem implements RomRankItemsChildInterface, RomParentRankItemsChildInterface, RomMultidimensionalRankItemsChildInterface
{
    private String _rankBy;

    public String getRankBy()
    {
        return _rankBy;
    }

    public void setRankBy(String rankBy)
    {
        _rankBy = rankBy;
    }
}
