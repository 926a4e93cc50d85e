/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;
import java.util.ArrayList;
import java.util.List;

public class ArgumentGroup extends ReportElement
{
    private final List<ArgumentGroupChildInterface> _argumentsGroupChildInterfaceList = new ArrayList<ArgumentGroupChildInterface>();

    public List<ArgumentGroupChildInterface> getArgumentsGroupChildInterfaceList()
    {
        return _argumentsGroupChildInterfaceList;
    }
}
