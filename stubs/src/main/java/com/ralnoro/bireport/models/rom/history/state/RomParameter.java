/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomParameter extends RomReportElement
{
    private String _containedValue;

    private String _dataType;

    private String _prompt;

    public String getContainedValue()
    {
        return _containedValue;
    }

    public String getDataType()
    {
        return _dataType;
    }

    public String getPrompt()
    {
        return _prompt;
    }

    public void setContainedValue(String arg0)
    {
        _containedValue = arg0;
    }

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setPrompt(String arg0)
    {
        _prompt = arg0;
    }
}
