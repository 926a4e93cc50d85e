/* Stand-in for the report model library (com.ralnoro.bireport): RankItems, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class RankItems extends ReportElement
{
    private final List<RankItemsChildInterface> _rankItemList = new ChildElementList<RankItemsChildInterface>(this);

    public List<RankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }
}
