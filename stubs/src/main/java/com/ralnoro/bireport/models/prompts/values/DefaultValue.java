/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class DefaultValue extends ReportElement
{
    private AbstractPromptValueInterface _value;

    public AbstractPromptValueInterface getValue()
    {
        return _value;
    }

    public void setValue(AbstractPromptValueInterface arg0)
    {
        _value = adopt(arg0);
    }
}
