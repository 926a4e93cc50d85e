/* Stand-in for the report model library (com.ralnoro.bireport): RomGeneratedColumn, the ROM bean (plain object form) of the GeneratedColumn report element. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomGeneratedColumn extends RomReportElement
{
    private String _dataType;

    private String _format;

    private String _label;

    private String _name;

    private int _stringLength;

    private String _usage;

    private String _xref;

    public String getDataType()
    {
        return _dataType;
    }

    public String getFormat()
    {
        return _format;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getName()
    {
        return _name;
    }

    public int getStringLength()
    {
        return _stringLength;
    }

    public String getUsage()
    {
        return _usage;
    }

    public String getXref()
    {
        return _xref;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setStringLength(int stringLength)
    {
        _stringLength = stringLength;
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
