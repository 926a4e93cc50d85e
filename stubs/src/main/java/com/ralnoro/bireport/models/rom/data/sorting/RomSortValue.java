/* Stand-in for the report model library (com.ralnoro.bireport): RomSortValue, the ROM bean (plain object form) of the SortValue report element. */
package com.ralnoro.bireport.models.rom.data.sorting;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomSortValue extends RomReportElement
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
