/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setDoubleValue(double arg0)
    {
        _doubleValue = arg0;
    }

    public void setFixedValue(Long arg0)
    {
        _fixedValue = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
