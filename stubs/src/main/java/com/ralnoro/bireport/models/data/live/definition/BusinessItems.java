/* Stand-in for the report model library (com.ralnoro.bireport): BusinessItems, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class BusinessItems extends ReportElement
{
    private final List<BusinessItemsContentInterface> _businessItemsContentList = new ChildElementList<BusinessItemsContentInterface>(this);

    public List<BusinessItemsContentInterface> getBusinessItemsContentList()
    {
        return _businessItemsContentList;
    }
}
