/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.util.ElementWalker;

public class ConditionParameter extends ReportElement
{
    private String _data;

    private DataDefinition _dataObject;

    private String _parameter;

    private String _variable;

    public String getData()
    {
        return _data;
    }

    public DataDefinition getDataObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getData(), DataDefinition.class);
    }

    public String getParameter()
    {
        return _parameter;
    }

    public String getVariable()
    {
        return _variable;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setParameter(String arg0)
    {
        _parameter = arg0;
    }

    public void setVariable(String arg0)
    {
        _variable = arg0;
    }
}
