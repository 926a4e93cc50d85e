/* Stand-in for the report model library (com.ralnoro.bireport): RomSet, the ROM bean (plain object form) of the Set report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomSet extends RomReportElement
{
    private String _name;

    private String _purpose;

    public String getName()
    {
        return _name;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
