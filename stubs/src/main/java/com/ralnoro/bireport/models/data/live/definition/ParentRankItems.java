/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setList(List<ParentRankItemsChildInterface> arg0)
    {
        _list.clear();
        if (arg0 != null)
        {
            for (ParentRankItemsChildInterface e : arg0)
                _list.add(adopt(e));
        }
    }
}
