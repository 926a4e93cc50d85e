/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setDoubleMaxValue(Double arg0)
    {
        _doubleMaxValue = arg0;
    }

    public void setDoubleMinValue(Double arg0)
    {
        _doubleMinValue = arg0;
    }

    public void setFixedMaxValue(Long arg0)
    {
        _fixedMaxValue = arg0;
    }

    public void setFixedMinValue(Long arg0)
    {
        _fixedMinValue = arg0;
    }

    public void setMaxInclusive(boolean arg0)
    {
        _maxInclusive = arg0;
    }

    public void setMinInclusive(boolean arg0)
    {
        _minInclusive = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
