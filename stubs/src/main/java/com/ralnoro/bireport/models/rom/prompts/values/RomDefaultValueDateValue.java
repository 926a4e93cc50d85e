/* Stand-in for the report model library (com.ralnoro.bireport): RomDefaultValueDateValue, the ROM bean (plain object form) of the DefaultValueDateValue report element. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;

public class RomDefaultValueDateValue extends RomReportElement implements RomDefaultValuePromptValueInterface, RomDefaultValueCollectionMemberInterface
{
    private Double _valueAsDouble;

    public Double getValueAsDouble()
    {
        return _valueAsDouble;
    }

    public void setValueAsDouble(Double valueAsDouble)
    {
        _valueAsDouble = valueAsDouble;
    }
}
