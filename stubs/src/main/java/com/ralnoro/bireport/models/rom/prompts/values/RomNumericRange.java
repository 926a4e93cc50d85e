/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;

public class RomNumericRange extends RomReportElement implements RomDefaultValuePromptValueInterface, RomDefaultValueCollectionMemberInterface
{
    private Double _doubleMaxValue;

    private Double _doubleMinValue;

    private boolean _maxInclusive;

    private boolean _minInclusive;

    public Double getDoubleMaxValue()
    {
        return _doubleMaxValue;
    }

    public Double getDoubleMinValue()
    {
        return _doubleMinValue;
    }

    public boolean isMaxInclusive()
    {
        return _maxInclusive;
    }

    public boolean isMinInclusive()
    {
        return _minInclusive;
    }
}
