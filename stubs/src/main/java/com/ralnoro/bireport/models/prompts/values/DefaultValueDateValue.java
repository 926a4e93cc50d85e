/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class DefaultValueDateValue extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private Double _valueAsDouble;

    public Double getValueAsDouble()
    {
        return _valueAsDouble;
    }

    public void setValueAsDouble(Double arg0)
    {
        _valueAsDouble = arg0;
    }
}
