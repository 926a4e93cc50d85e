/* Stand-in for the report model library (com.ralnoro.bireport): RomGeneratedData, the ROM bean (plain object form) of the GeneratedData report element. */
package com.ralnoro.bireport.models.rom.data.live.generated;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomGeneratedData extends RomReportElement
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
