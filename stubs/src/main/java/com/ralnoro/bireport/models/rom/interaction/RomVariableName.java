/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomVariableName extends RomReportElement
{
    private String _variable;

    public String getVariable()
    {
        return _variable;
    }

    public void setVariable(String arg0)
    {
        _variable = arg0;
    }
}
