/* Stand-in for the report model library (com.ralnoro.bireport): expression, an element of the report model that holds what is set on it. */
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

    public void setContainedValue(String containedValue)
    {
        _containedValue = containedValue;
    }

    public void setDataStage(String dataStage)
    {
        _dataStage = dataStage;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
