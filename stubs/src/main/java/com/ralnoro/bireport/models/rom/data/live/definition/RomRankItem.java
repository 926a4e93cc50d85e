/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;


public class RomRankItem extends RomAbstractRankItem implements RomRankItemsChildInterface, RomParentRankItemsChildInterface, RomMultidimensionalRankItemsChildInterface
{
    private String _rankBy;

    public String getRankBy()
    {
        return _rankBy;
    }

    public void setRankBy(String arg0)
    {
        _rankBy = arg0;
    }
}
