/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setParameterName(String arg0)
    {
        _parameterName = arg0;
    }

    public void setParameterValue(AbstractPromptValueInterface arg0)
    {
        _parameterValue = adopt(arg0);
    }
}
