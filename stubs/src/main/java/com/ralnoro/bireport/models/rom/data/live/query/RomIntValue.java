/* Stand-in for the report model library (com.ralnoro.bireport): RomIntValue, the ROM bean (plain object form) of the IntValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class RomIntValue extends RomReportElement implements RomArgumentValueInterface
{
    private double _value;

    public double getValue()
    {
        return _value;
    }

    public void setValue(double value)
    {
        _value = value;
    }
}
