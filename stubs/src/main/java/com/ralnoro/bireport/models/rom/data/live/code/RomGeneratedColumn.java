/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setFormat(String arg0)
    {
        _format = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setStringLength(int arg0)
    {
        _stringLength = arg0;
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
