/* Stand-in for the report model library (com.ralnoro.bireport): RomPrependCode, the ROM bean (plain object form) of the PrependCode report element. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomPrependCode extends RomReportElement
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
