/* Stand-in for the report model library (com.ralnoro.bireport): RomExpressionValue, the ROM bean (plain object form) of the ExpressionValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class RomExpressionValue extends RomReportElement implements RomArgumentValueInterface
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
