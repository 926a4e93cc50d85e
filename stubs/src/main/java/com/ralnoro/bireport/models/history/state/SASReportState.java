/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.history.state;

import com.ralnoro.bireport.models.ReportElement;
import java.util.Date;

public class SASReportState extends ReportElement
{
    private Data _data;

    private java.util.Date _date;

    private Parameters _parameters;

    public Data getData()
    {
        return _data;
    }

    public Parameters getParameters()
    {
        return _parameters;
    }

    public void setData(Data arg0)
    {
        _data = adopt(arg0);
    }

    public void setDate(java.util.Date arg0)
    {
        _date = arg0;
    }
}
