/* Stand-in for the report model library (com.ralnoro.bireport): MessageParameter, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ReportElement;

public class MessageParameter extends ReportElement
{
    private String _parameterKey;

    private String _value;

    public void setParameterKey(String parameterKey)
    {
        _parameterKey = parameterKey;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
