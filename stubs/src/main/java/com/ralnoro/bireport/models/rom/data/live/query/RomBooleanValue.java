/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setValue(boolean arg0)
    {
        _value = arg0;
    }
}
