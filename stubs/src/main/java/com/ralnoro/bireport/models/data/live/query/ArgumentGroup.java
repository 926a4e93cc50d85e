/* Stand-in for the report model library (com.ralnoro.bireport): ArgumentGroup, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ArgumentGroup extends ReportElement implements ArgumentsChildInterface, ArgumentGroupChildInterface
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

    public void setGroup(String group)
    {
        _group = group;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
