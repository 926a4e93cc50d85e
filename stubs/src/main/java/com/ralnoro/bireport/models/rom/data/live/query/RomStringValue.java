/* Stand-in for the report model library (com.ralnoro.bireport): RomStringValue, the ROM bean (plain object form) of the StringValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class RomStringValue extends RomReportElement implements RomArgumentValueInterface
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
