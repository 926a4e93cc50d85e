/* Stand-in for the report model library (com.ralnoro.bireport): RomScopeItem, the ROM bean (plain object form) of the ScopeItem report element. */
package com.ralnoro.bireport.models.rom.conditions;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomScopeItem extends RomReportElement
{
    private String _reference;

    public String getReference()
    {
        return _reference;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }
}
