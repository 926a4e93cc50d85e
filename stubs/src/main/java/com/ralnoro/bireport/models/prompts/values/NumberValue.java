/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setDoubleValue(Double arg0)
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
