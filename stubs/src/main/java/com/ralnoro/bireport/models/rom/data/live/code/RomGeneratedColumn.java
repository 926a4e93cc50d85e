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
}
