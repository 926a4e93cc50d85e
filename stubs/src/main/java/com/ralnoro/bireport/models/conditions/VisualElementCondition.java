/* Stand-in for the report model library (com.ralnoro.bireport): VisualElementCondition, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;

public class VisualElementCondition extends ReportElement
{
    private ConditionParameters _conditionParameters;

    public ConditionParameters getConditionParameters()
    {
        return _conditionParameters;
    }

    public void setConditionParameters(ConditionParameters conditionParameters)
    {
        _conditionParameters = adopt(conditionParameters);
    }
}
