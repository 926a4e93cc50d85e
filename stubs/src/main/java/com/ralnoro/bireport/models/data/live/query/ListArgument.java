/* Stand-in for the report model library (com.ralnoro.bireport): ListArgument, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ListArgument extends ReportElement implements ArgumentsChildInterface, ArgumentGroupChildInterface
{
    private final List<ArgumentValueInterface> _argumentValueList = new ChildElementList<ArgumentValueInterface>(this);

    private String _purpose;

    public List<ArgumentValueInterface> getArgumentValueList()
    {
        return _argumentValueList;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
