/* Stand-in for the report model library (com.ralnoro.bireport): AbstractParameterValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.storedprocess;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.prompts.values.AbstractPromptValueInterface;

public class AbstractParameterValue extends ReportElement
{
    private String _parameterName;

    private AbstractPromptValueInterface _parameterValue;

    public String getParameterName()
    {
        return _parameterName;
    }

    public AbstractPromptValueInterface getParameterValue()
    {
        return _parameterValue;
    }

    public void setParameterName(String parameterName)
    {
        _parameterName = parameterName;
    }

    public void setParameterValue(AbstractPromptValueInterface parameterValue)
    {
        _parameterValue = adopt(parameterValue);
    }
}
