/* Stand-in for the report model library (com.ralnoro.bireport): RomObjectReference, the ROM bean (plain object form) of the ObjectReference report element. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.RomPromptValueReferenceInterface;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomObjectReference extends RomReportElement
{
    private String _level;

    private RomPromptValueReferenceInterface _levelObject;

    private String _variable;

    private RomPromptValueReferenceInterface _variableObject;

    public String getLevel()
    {
        return _level;
    }

    public RomPromptValueReferenceInterface getLevelObject()
    {
        return ElementWalker.resolve(this, getLevel(), RomPromptValueReferenceInterface.class);
    }

    public String getVariable()
    {
        return _variable;
    }

    public RomPromptValueReferenceInterface getVariableObject()
    {
        return ElementWalker.resolve(this, getVariable(), RomPromptValueReferenceInterface.class);
    }

    public void setLevel(String level)
    {
        _level = level;
    }

    public void setVariable(String variable)
    {
        _variable = variable;
    }
}
