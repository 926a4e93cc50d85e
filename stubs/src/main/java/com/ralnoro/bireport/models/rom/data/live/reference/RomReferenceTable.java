/* Stand-in for the report model library (com.ralnoro.bireport): RomReferenceTable, the ROM bean (plain object form) of the ReferenceTable report element. */
package com.ralnoro.bireport.models.rom.data.live.reference;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomReferenceTable extends RomReportElement
{
    private String _purpose;

    private String _resource;

    public String getPurpose()
    {
        return _purpose;
    }

    public String getResource()
    {
        return _resource;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }

    public void setResource(String resource)
    {
        _resource = resource;
    }
}
