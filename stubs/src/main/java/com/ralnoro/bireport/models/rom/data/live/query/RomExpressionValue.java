/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setValue(String arg0)
    {
        _value = arg0;
    }

    public void setValueString(String arg0)
    {
        _valueString = arg0;
    }
}
