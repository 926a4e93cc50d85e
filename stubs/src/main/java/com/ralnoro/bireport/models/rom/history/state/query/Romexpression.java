/* Stand-in for the report model library (com.ralnoro.bireport): Romexpression, the ROM bean (plain object form) of the expression report element. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class Romexpression extends RomReportElement
{
    private String _containedValue;

    private String _dataStage;

    private String _type;

    public String getContainedValue()
    {
        return _containedValue;
    }

    public String getDataStage()
    {
        return _dataStage;
    }

    public String getType()
    {
        return _type;
    }

    public void setContainedValue(String containedValue)
    {
        _containedValue = containedValue;
    }

    public void setDataStage(String dataStage)
    {
        _dataStage = dataStage;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
