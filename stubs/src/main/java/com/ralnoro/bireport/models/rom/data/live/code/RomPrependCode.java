/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomPrependCode extends RomReportElement
{
    private String _value;

    public String getValue()
    {
        return _value;
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
