/* Stand-in for the report model library (com.ralnoro.bireport): RomExpression, the ROM bean (plain object form) of the Expression report element. */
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

    public void setValue(String value)
    {
        _value = value;
    }

    public void setValueString(String valueString)
    {
        _valueString = valueString;
    }
}
