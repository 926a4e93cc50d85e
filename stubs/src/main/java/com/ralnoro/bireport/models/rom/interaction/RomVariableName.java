/* Stand-in for the report model library (com.ralnoro.bireport): RomVariableName, the ROM bean (plain object form) of the VariableName report element. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomVariableName extends RomReportElement
{
    private String _variable;

    public String getVariable()
    {
        return _variable;
    }

    public void setVariable(String variable)
    {
        _variable = variable;
    }
}
