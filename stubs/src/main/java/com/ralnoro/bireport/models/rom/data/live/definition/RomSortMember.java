/* Stand-in for the report model library (com.ralnoro.bireport): RomSortMember, the ROM bean (plain object form) of the SortMember report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomSortMember extends RomReportElement
{
    private String _reference;

    private String _value;

    public String getReference()
    {
        return _reference;
    }

    public String getValue()
    {
        return _value;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
