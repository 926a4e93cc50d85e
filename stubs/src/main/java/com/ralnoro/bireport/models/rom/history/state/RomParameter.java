/* Stand-in for the report model library (com.ralnoro.bireport): RomParameter, the ROM bean (plain object form) of the Parameter report element. */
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

    public void setContainedValue(String containedValue)
    {
        _containedValue = containedValue;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setPrompt(String prompt)
    {
        _prompt = prompt;
    }
}
