/* Stand-in for the report model library (com.ralnoro.bireport): MultidimensionalRankItems, an element of the report model that holds what is set on it. */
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
