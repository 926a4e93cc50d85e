/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class RomArgument extends RomReportElement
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

    public void setArgumentValue(RomArgumentValueInterface arg0)
    {
        _argumentValue = adopt(arg0);
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
