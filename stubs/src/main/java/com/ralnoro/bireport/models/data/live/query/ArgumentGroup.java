/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ArgumentGroup extends ReportElement
{
    private final List<ArgumentGroupChildInterface> _argumentsGroupChildInterfaceList = new ChildElementList<ArgumentGroupChildInterface>(this);

    private String _group;

    private String _purpose;

    public List<ArgumentGroupChildInterface> getArgumentsGroupChildInterfaceList()
    {
        return _argumentsGroupChildInterfaceList;
    }

    public String getGroup()
    {
        return _group;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public void setGroup(String arg0)
    {
        _group = arg0;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
