/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Parameters extends ReportElement
{
    private final List<Parameter> _parameterList = new ChildElementList<Parameter>(this);

    public void add(Parameter arg0)
    {
        _parameterList.add(adopt(arg0));
    }

    public List<Parameter> getParameterList()
    {
        return _parameterList;
    }
}
