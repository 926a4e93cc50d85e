/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setBusinessItemList(List<BusinessItem> arg0)
    {
        _businessItemList.clear();
        if (arg0 != null)
        {
            for (BusinessItem e : arg0)
                _businessItemList.add(adopt(e));
        }
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
