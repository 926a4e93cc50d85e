/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ReportElement;

public class MessageParameter extends ReportElement
{
    private String _parameterKey;

    private String _value;

    public void setParameterKey(String arg0)
    {
        _parameterKey = arg0;
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
