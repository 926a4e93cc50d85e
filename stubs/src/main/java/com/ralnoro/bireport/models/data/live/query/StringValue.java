/* Stand-in for the report model library (com.ralnoro.bireport): StringValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;

public class StringValue extends ReportElement implements ArgumentValueInterface
{
    private String _value;

    public String getValue()
    {
        return _value;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
