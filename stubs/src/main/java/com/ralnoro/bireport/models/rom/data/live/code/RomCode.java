/* Stand-in for the report model library (com.ralnoro.bireport): RomCode, the ROM bean (plain object form) of the Code report element. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomCode extends RomReportElement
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
