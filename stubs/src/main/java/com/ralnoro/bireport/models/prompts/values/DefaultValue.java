/* Stand-in for the report model library (com.ralnoro.bireport): DefaultValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class DefaultValue extends ReportElement
{
    private AbstractPromptValueInterface _value;

    public AbstractPromptValueInterface getValue()
    {
        return _value;
    }

    public void setValue(AbstractPromptValueInterface value)
    {
        _value = adopt(value);
    }
}
