/* Stand-in for the report model library (com.ralnoro.bireport): RankItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;

public class RankItem extends ReportElement implements RankItemsChildInterface, ParentRankItemsChildInterface, MultidimensionalRankItemsChildInterface
{
    private String _n;

    private String _rankBy;

    public String getN()
    {
        return _n;
    }

    public String getRankBy()
    {
        return _rankBy;
    }

    public void setN(String n)
    {
        _n = n;
    }

    public void setRankBy(String rankBy)
    {
        _rankBy = rankBy;
    }
}
