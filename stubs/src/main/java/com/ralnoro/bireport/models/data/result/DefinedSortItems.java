/* Stand-in for the report model library (com.ralnoro.bireport): DefinedSortItems, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class DefinedSortItems extends ReportElement
{
    private final List<DefinedSortItem> _sortItemList = new ChildElementList<DefinedSortItem>(this);

    public List<DefinedSortItem> getSortItemList()
    {
        return _sortItemList;
    }
}
