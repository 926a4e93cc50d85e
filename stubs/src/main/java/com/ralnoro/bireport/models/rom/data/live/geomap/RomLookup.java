/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setExternalSource(String arg0)
    {
        _externalSource = arg0;
    }

    public void setProperty(String arg0)
    {
        _property = arg0;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }
}
