/* Stand-in for the report model library (com.ralnoro.bireport): RomBooleanValue, the ROM bean (plain object form) of the BooleanValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class RomBooleanValue extends RomReportElement implements RomArgumentValueInterface
{
    private boolean _value;

    public boolean getValue()
    {
        return _value;
    }

    public void setValue(boolean value)
    {
        _value = value;
    }
}
