/* Stand-in for the report model library (com.ralnoro.bireport): RomPartition, the ROM bean (plain object form) of the Partition report element. */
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

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
