/* Stand-in for the report model library (com.ralnoro.bireport): RomDoubleValue, the ROM bean (plain object form) of the DoubleValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class RomDoubleValue extends RomReportElement implements RomArgumentValueInterface
{
    private double _value;

    public double getValue()
    {
        return _value;
    }

    public void setValue(Double value)
    {
        _value = (double) value;
    }
}
