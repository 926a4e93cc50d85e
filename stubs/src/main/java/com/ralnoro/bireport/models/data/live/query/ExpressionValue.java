/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setValue(String arg0)
    {
        _value = arg0;
    }

    public void setValueString(String arg0)
    {
        _valueString = arg0;
    }
}
