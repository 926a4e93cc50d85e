/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.history.state.query;

import com.ralnoro.bireport.models.ReportElement;

public class queryRequest extends ReportElement
{
    private String _data;

    private String _dataLevel;

    private expressions _expressions;

    public String getData()
    {
        return _data;
    }

    public expressions getexpressions()
    {
        return _expressions;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setDataLevel(String arg0)
    {
        _dataLevel = arg0;
    }

    public void setexpressions(expressions arg0)
    {
        _expressions = arg0;
    }
}
