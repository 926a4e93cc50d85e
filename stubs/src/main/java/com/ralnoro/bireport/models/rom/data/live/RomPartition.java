/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomPartition extends RomReportElement
{
    private String _purpose;

    private String _value;

    public String getPurpose()
    {
        return _purpose;
    }

    public String getValue()
    {
        return _value;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
