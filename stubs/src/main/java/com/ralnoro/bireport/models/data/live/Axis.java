/* Stand-in for the report model library (com.ralnoro.bireport): Axis, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.ArrayList;
import java.util.List;

public class Axis extends ReportElement
{
    private final List<BusinessItem> _businessItemList = new ChildElementList<BusinessItem>(this);

    private final List<String> _businessItemNameList = new ArrayList<String>();

    private String _type;

    public List<BusinessItem> getBusinessItemList()
    {
        return _businessItemList;
    }

    public List<String> getBusinessItemNameList()
    {
        return _businessItemNameList;
    }

    public String getType()
    {
        return _type;
    }

    public void setBusinessItemList(List<BusinessItem> businessItemList)
    {
        _businessItemList.clear();
        if (businessItemList != null)
        {
            for (BusinessItem e : businessItemList)
                _businessItemList.add(adopt(e));
        }
    }

    public void setType(String type)
    {
        _type = type;
    }
}
