/* Stand-in for the report model library (com.ralnoro.bireport): RomGroupingParameter, the ROM bean (plain object form) of the GroupingParameter report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomGroupingParameter extends RomReportElement
{
    private String _parameter;

    private String _variable;

    public String getParameter()
    {
        return _parameter;
    }

    public String getVariable()
    {
        return _variable;
    }

    public void setParameter(String parameter)
    {
        _parameter = parameter;
    }

    public void setVariable(String variable)
    {
        _variable = variable;
    }
}
