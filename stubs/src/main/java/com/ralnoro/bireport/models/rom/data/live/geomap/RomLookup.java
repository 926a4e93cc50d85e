/* Stand-in for the report model library (com.ralnoro.bireport): RomLookup, the ROM bean (plain object form) of the Lookup report element. */
package com.ralnoro.bireport.models.rom.data.live.geomap;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomLookup extends RomReportElement
{
    private String _externalSource;

    private String _property;

    private String _reference;

    public String getExternalSource()
    {
        return _externalSource;
    }

    public String getProperty()
    {
        return _property;
    }

    public String getReference()
    {
        return _reference;
    }

    public void setExternalSource(String externalSource)
    {
        _externalSource = externalSource;
    }

    public void setProperty(String property)
    {
        _property = property;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }
}
