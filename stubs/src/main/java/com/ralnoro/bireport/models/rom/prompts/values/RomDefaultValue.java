/* Stand-in for the report model library (com.ralnoro.bireport): RomDefaultValue, the ROM bean (plain object form) of the DefaultValue report element. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;

public class RomDefaultValue extends RomReportElement
{
    private RomDefaultValuePromptValueInterface _value;

    public RomDefaultValuePromptValueInterface getValue()
    {
        return _value;
    }

    public void setValue(RomDefaultValuePromptValueInterface value)
    {
        _value = adopt(value);
    }
}
