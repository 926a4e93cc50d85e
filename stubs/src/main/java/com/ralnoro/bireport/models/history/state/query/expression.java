/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.history.state.query;

import com.ralnoro.bireport.models.ReportElement;

public class expression extends ReportElement
{
    private String _containedValue;

    private String _dataStage;

    private String _type;

    public String getContainedValue()
    {
        return _containedValue;
    }

    public String getDataStage()
    {
        return _dataStage;
    }

    public String getType()
    {
        return _type;
    }

    public void setContainedValue(String arg0)
    {
        _containedValue = arg0;
    }

    public void setDataStage(String arg0)
    {
        _dataStage = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
