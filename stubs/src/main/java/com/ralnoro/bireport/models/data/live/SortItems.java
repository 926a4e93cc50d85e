/* Stand-in for the report model library (com.ralnoro.bireport): SortItems, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class SortItems extends ReportElement
{
    private final List<SortItem> _sortItemList = new ChildElementList<SortItem>(this);

    public List<SortItem> getSortItemList()
    {
        return _sortItemList;
    }
}
