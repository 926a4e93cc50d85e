/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class MultidimensionalRankItems extends ReportElement
{
    private final List<MultidimensionalRankItemsChildInterface> _rankItemList = new ChildElementList<MultidimensionalRankItemsChildInterface>(this);

    public List<MultidimensionalRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }
}
