/* Stand-in for the report model library (com.ralnoro.bireport): queryRequest, an element of the report model that holds what is set on it. */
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

    public void setData(String data)
    {
        _data = data;
    }

    public void setDataLevel(String dataLevel)
    {
        _dataLevel = dataLevel;
    }

    public void setexpressions(expressions expressions)
    {
        _expressions = expressions;
    }
}
