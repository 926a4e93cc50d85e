/* Stand-in for the report model library (com.ralnoro.bireport): ParentRankItems, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ParentRankItems extends ReportElement
{
    private final List<ParentRankItemsChildInterface> _list = new ChildElementList<ParentRankItemsChildInterface>(this);

    private final List<ParentRankItemsChildInterface> _rankItemList = new ChildElementList<ParentRankItemsChildInterface>(this);

    public List<ParentRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }

    public void setList(List<ParentRankItemsChildInterface> list)
    {
        _list.clear();
        if (list != null)
        {
            for (ParentRankItemsChildInterface e : list)
                _list.add(adopt(e));
        }
    }
}
