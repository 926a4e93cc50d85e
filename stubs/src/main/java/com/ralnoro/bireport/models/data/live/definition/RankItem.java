/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setN(String arg0)
    {
        _n = arg0;
    }

    public void setRankBy(String arg0)
    {
        _rankBy = arg0;
    }
}
