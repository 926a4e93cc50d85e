/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.code.RomAppendCode;
import com.ralnoro.bireport.models.rom.data.live.code.RomCode;
import com.ralnoro.bireport.models.rom.data.live.code.RomPrependCode;

public class RomModelDataSource extends RomReportElement
{
    private RomAppendCode _appendCode;

    private RomCasResource _casResource;

    private RomCode _code;

    private RomPrependCode _prependCode;

    public RomAppendCode getAppendCode()
    {
        return _appendCode;
    }

    public RomCasResource getCasResource()
    {
        return _casResource;
    }

    public RomCode getCode()
    {
        return _code;
    }

    public RomPrependCode getPrependCode()
    {
        return _prependCode;
    }

    public void setAppendCode(RomAppendCode arg0)
    {
        _appendCode = adopt(arg0);
    }

    public void setCasResource(RomCasResource arg0)
    {
        _casResource = adopt(arg0);
    }

    public void setCode(RomCode arg0)
    {
        _code = adopt(arg0);
    }

    public void setPrependCode(RomPrependCode arg0)
    {
        _prependCode = adopt(arg0);
    }
}
