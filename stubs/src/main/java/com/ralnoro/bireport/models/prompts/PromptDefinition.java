/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.prompts;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.prompts.values.DefaultValue;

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
        return _dataObject;
    }

    public DefaultValue getDefaultValue()
    {
        return _defaultValue;
    }

    public String getName()
    {
        return _name;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }
}
