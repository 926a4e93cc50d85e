/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;

public class VisualElementCondition extends ReportElement
{
    private ConditionParameters _conditionParameters;

    public ConditionParameters getConditionParameters()
    {
        return _conditionParameters;
    }

    public void setConditionParameters(ConditionParameters arg0)
    {
        _conditionParameters = adopt(arg0);
    }
}
