/* Stand-in for the report model library (com.ralnoro.bireport): AggregateFilters, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class AggregateFilters extends ReportElement
{
    private final List<BusinessItem> _businessItemList = new ChildElementList<BusinessItem>(this);

    public List<BusinessItem> getBusinessItemList()
    {
        return _businessItemList;
    }
}
