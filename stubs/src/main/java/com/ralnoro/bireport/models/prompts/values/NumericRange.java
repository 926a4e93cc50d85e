/* Stand-in for the report model library (com.ralnoro.bireport): NumericRange, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class NumericRange extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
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
