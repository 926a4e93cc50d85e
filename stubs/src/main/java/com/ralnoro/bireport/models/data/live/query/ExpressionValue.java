/* Stand-in for the report model library (com.ralnoro.bireport): ExpressionValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;

public class ExpressionValue extends ReportElement implements ArgumentValueInterface
{
    private String _value;

    private String _valueString;

    public String getValue()
    {
        return _value;
    }

    public String getValueString()
    {
        return _valueString;
    }

    public void setValue(String value)
    {
        _value = value;
    }

    public void setValueString(String valueString)
    {
        _valueString = valueString;
    }
}
