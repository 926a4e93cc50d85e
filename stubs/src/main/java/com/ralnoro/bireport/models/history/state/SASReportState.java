/* Stand-in for the report model library (com.ralnoro.bireport): SASReportState, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.history.state;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.Date;
import java.util.List;

public class SASReportState extends ReportElement
{
    private Data _data;

    private java.util.Date _date;

    private final List<com.ralnoro.bireport.models.history.state.Parameter> _parameterList = new ChildElementList<com.ralnoro.bireport.models.history.state.Parameter>(this);

    private Parameters _parameters;

    public Data getData()
    {
        return _data;
    }

    public List<com.ralnoro.bireport.models.history.state.Parameter> getParameterList()
    {
        return _parameterList;
    }

    public Parameters getParameters()
    {
        return _parameters;
    }

    public void setData(Data data)
    {
        _data = adopt(data);
    }

    public void setDate(java.util.Date date)
    {
        _date = date;
    }

    public void setParameters(Parameters parameters)
    {
        _parameters = adopt(parameters);
    }
}
