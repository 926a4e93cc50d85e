/* Stand-in for the report model library (com.ralnoro.bireport): Parameter, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Parameter extends ReportElement
{
    private String _containedValue;

    private String _dataType;

    private String _prompt;

    public String getPrompt()
    {
        return _prompt;
    }

    public void setContainedValue(String containedValue)
    {
        _containedValue = containedValue;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setPrompt(String prompt)
    {
        _prompt = prompt;
    }
}
