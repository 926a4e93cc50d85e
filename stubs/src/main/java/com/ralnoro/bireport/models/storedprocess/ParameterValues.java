/* Stand-in for the report model library (com.ralnoro.bireport): ParameterValues, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.storedprocess;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ParameterValues extends ReportElement
{
    private final List<AbstractParameterValue> _parameterValueList = new ChildElementList<AbstractParameterValue>(this);

    public List<AbstractParameterValue> getParameterValueList()
    {
        return _parameterValueList;
    }
}
