/* Stand-in for the report model library (com.ralnoro.bireport): Parameters, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.history.state;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Parameters extends ReportElement
{
    private final List<Parameter> _parameterList = new ChildElementList<Parameter>(this);

    public List<Parameter> getParameterList()
    {
        return _parameterList;
    }
}
