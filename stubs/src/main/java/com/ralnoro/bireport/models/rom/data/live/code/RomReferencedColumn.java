/* Stand-in for the report model library (com.ralnoro.bireport): RomReferencedColumn, the ROM bean (plain object form) of the ReferencedColumn report element. */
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

    public void setBase(String base)
    {
        _base = base;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setUsage(String usage)
    {
        _usage = usage;
    }

    public void setXref(String xref)
    {
        _xref = xref;
    }
}
