/* Stand-in for the report model library (com.ralnoro.bireport): RomNumericRange, the ROM bean (plain object form) of the NumericRange report element. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;

public class RomNumericRange extends RomReportElement implements RomDefaultValuePromptValueInterface, RomDefaultValueCollectionMemberInterface
{
    private Double _doubleMaxValue;

    private Double _doubleMinValue;

    private Long _fixedMaxValue;

    private Long _fixedMinValue;

    private boolean _maxInclusive;

    private boolean _minInclusive;

    private String _type;

    public Double getDoubleMaxValue()
    {
        return _doubleMaxValue;
    }

    public Double getDoubleMinValue()
    {
        return _doubleMinValue;
    }

    public Long getFixedMaxValue()
    {
        return _fixedMaxValue;
    }

    public Long getFixedMinValue()
    {
        return _fixedMinValue;
    }

    public String getType()
    {
        return _type;
    }

    public boolean isMaxInclusive()
    {
        return _maxInclusive;
    }

    public boolean isMinInclusive()
    {
        return _minInclusive;
    }

    public void setDoubleMaxValue(Double doubleMaxValue)
    {
        _doubleMaxValue = doubleMaxValue;
    }

    public void setDoubleMinValue(Double doubleMinValue)
    {
        _doubleMinValue = doubleMinValue;
    }

    public void setFixedMaxValue(Long fixedMaxValue)
    {
        _fixedMaxValue = fixedMaxValue;
    }

    public void setFixedMinValue(Long fixedMinValue)
    {
        _fixedMinValue = fixedMinValue;
    }

    public void setMaxInclusive(boolean maxInclusive)
    {
        _maxInclusive = maxInclusive;
    }

    public void setMinInclusive(boolean minInclusive)
    {
        _minInclusive = minInclusive;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
