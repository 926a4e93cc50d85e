/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ListArgument extends ReportElement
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

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
