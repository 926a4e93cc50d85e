/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomExpression extends RomReportElement
{
    private String _value;

    private String _valueString;

    public String getValue()
    {
        return _value;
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
