/* Stand-in for the report model library (com.ralnoro.bireport): NumberValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class NumberValue extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private Double _doubleValue;

    private Long _fixedValue;

    private String _type;

    public Double getDoubleValue()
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

    public void setDoubleValue(Double doubleValue)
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
