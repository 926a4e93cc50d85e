/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class MessageParameters extends ReportElement
{
    private final List<MessageParameter> _parameterList = new ChildElementList<MessageParameter>(this);

    public void setParameterList(List<MessageParameter> arg0)
    {
        _parameterList.clear();
        if (arg0 != null)
        {
            for (MessageParameter e : arg0)
                _parameterList.add(adopt(e));
        }
    }
}
