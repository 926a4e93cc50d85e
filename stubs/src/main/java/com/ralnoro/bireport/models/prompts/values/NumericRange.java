/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class NumericRange extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private Double _doubleMaxValue;

    private Double _doubleMinValue;

    private Long _fixedMaxValue;

    private Long _fixedMinValue;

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
}
