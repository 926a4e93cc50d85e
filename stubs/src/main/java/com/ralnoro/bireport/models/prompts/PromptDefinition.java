/* Stand-in for the report model library (com.ralnoro.bireport): PromptDefinition, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.prompts.values.DefaultValue;
import com.ralnoro.bireport.models.util.ElementWalker;

public class PromptDefinition extends ReportElement
{
    private ReportElement _constraint;

    private String _data;

    private ReportElement _dataObject;

    private DefaultValue _defaultValue;

    private String _name;

    public ReportElement getConstraint()
    {
        return _constraint;
    }

    public String getData()
    {
        return _data;
    }

    public ReportElement getDataObject()
    {
        return ElementWalker.resolve(this, getData(), ReportElement.class);
    }

    public DefaultValue getDefaultValue()
    {
        return _defaultValue;
    }

    public String getName()
    {
        return _name;
    }

    public void setConstraint(ReportElement constraint)
    {
        _constraint = adopt(constraint);
    }

    public void setData(String data)
    {
        _data = data;
    }

    public void setDefaultValue(DefaultValue defaultValue)
    {
        _defaultValue = adopt(defaultValue);
    }

    public void setName(String name)
    {
        _name = name;
    }
}
