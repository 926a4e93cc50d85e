/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.reference;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomReferenceData extends RomReportElement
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

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }

    public void setResource(String arg0)
    {
        _resource = arg0;
    }
}
