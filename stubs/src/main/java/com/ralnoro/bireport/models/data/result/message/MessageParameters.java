/* Stand-in for the report model library (com.ralnoro.bireport): MessageParameters, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class MessageParameters extends ReportElement
{
    private final List<MessageParameter> _parameterList = new ChildElementList<MessageParameter>(this);

    public void setParameterList(List<MessageParameter> parameterList)
    {
        _parameterList.clear();
        if (parameterList != null)
        {
            for (MessageParameter e : parameterList)
                _parameterList.add(adopt(e));
        }
    }
}
