/* Stand-in for the report model library (com.ralnoro.bireport): DefaultValueDateValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class DefaultValueDateValue extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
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
