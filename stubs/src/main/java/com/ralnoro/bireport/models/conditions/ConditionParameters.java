/* Stand-in for the report model library (com.ralnoro.bireport): ConditionParameters, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ConditionParameters extends ReportElement
{
    private final List<ConditionParameter> _conditionParameterList = new ChildElementList<ConditionParameter>(this);

    public List<ConditionParameter> getConditionParameterList()
    {
        return _conditionParameterList;
    }
}
