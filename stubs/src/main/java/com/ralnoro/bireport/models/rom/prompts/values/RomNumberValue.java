/* Stand-in for the report model library (com.ralnoro.bireport): RomNumberValue, the ROM bean (plain object form) of the NumberValue report element. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;

public class RomNumberValue extends RomReportElement implements RomDefaultValuePromptValueInterface, RomDefaultValueCollectionMemberInterface
{
    private double _doubleValue;

    private Long _fixedValue;

    private String _type;

    public double getDoubleValue()
    {
        return _doubleValue;
    }

    public Long getFixedValue()
    {
        return _fixedValue;
    }

    public String getType()
    {
        return _type;
    }

    public void setDoubleValue(double doubleValue)
    {
        _doubleValue = doubleValue;
    }

    public void setFixedValue(Long fixedValue)
    {
        _fixedValue = fixedValue;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
