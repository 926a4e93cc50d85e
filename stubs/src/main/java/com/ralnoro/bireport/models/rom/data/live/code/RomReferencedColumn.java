/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomReferencedColumn extends RomReportElement
{
    private String _base;

    private String _format;

    private String _label;

    private String _usage;

    private String _xref;

    public String getBase()
    {
        return _base;
    }

    public String getFormat()
    {
        return _format;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getUsage()
    {
        return _usage;
    }

    public String getXref()
    {
        return _xref;
    }

    public void setBase(String arg0)
    {
        _base = arg0;
    }

    public void setFormat(String arg0)
    {
        _format = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setUsage(String arg0)
    {
        _usage = arg0;
    }

    public void setXref(String arg0)
    {
        _xref = arg0;
    }
}
