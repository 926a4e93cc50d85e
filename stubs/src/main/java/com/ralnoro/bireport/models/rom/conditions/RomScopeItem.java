/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.conditions;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomScopeItem extends RomReportElement
{
    private String _reference;

    public String getReference()
    {
        return _reference;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }
}
