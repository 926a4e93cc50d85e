/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;
import java.util.ArrayList;
import java.util.List;

public class ListArgument extends ReportElement
{
    private final List<ArgumentValueInterface> _argumentValueList = new ArrayList<ArgumentValueInterface>();

    public List<ArgumentValueInterface> getArgumentValueList()
    {
        return _argumentValueList;
    }
}
