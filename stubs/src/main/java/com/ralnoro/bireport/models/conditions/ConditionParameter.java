/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.DataDefinition;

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
        return _dataObject;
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
}
