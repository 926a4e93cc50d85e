/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getData(), ReportElement.class);
    }

    public DefaultValue getDefaultValue()
    {
        return _defaultValue;
    }

    public String getName()
    {
        return _name;
    }

    public void setConstraint(ReportElement arg0)
    {
        _constraint = adopt(arg0);
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setDefaultValue(DefaultValue arg0)
    {
        _defaultValue = adopt(arg0);
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
