/* Stand-in for the report model library (com.ralnoro.bireport): ConditionParameter, an element of the report model that holds what is set on it. */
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
        return ElementWalker.resolve(this, getData(), DataDefinition.class);
    }

    public String getParameter()
    {
        return _parameter;
    }

    public String getVariable()
    {
        return _variable;
    }

    public void setData(String data)
    {
        _data = data;
    }

    public void setParameter(String parameter)
    {
        _parameter = parameter;
    }

    public void setVariable(String variable)
    {
        _variable = variable;
    }
}
