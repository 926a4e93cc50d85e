/* Stand-in for the report model library (com.ralnoro.bireport): RomAppendCode, the ROM bean (plain object form) of the AppendCode report element. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAppendCode extends RomReportElement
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
