/* Stand-in for the report model library (com.ralnoro.bireport): RomArgument, the ROM bean (plain object form) of the Argument report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;

public class RomArgument extends RomReportElement implements RomArgumentsChildInterface, RomArgumentGroupChildInterface
{
    private RomArgumentValueInterface _argumentValue;

    private String _purpose;

    private String _type;

    public RomArgumentValueInterface getArgumentValue()
    {
        return _argumentValue;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public String getType()
    {
        return _type;
    }

    public void setArgumentValue(RomArgumentValueInterface argumentValue)
    {
        _argumentValue = adopt(argumentValue);
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
