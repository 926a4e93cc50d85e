/* Stand-in for the report model library (com.ralnoro.bireport): RomModelDataSource, the ROM bean (plain object form) of the ModelDataSource report element. */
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

    public void setAppendCode(RomAppendCode appendCode)
    {
        _appendCode = adopt(appendCode);
    }

    public void setCasResource(RomCasResource casResource)
    {
        _casResource = adopt(casResource);
    }

    public void setCode(RomCode code)
    {
        _code = adopt(code);
    }

    public void setPrependCode(RomPrependCode prependCode)
    {
        _prependCode = adopt(prependCode);
    }
}
