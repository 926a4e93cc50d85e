/* Stand-in for the report model library (com.ralnoro.bireport): Step, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.navigation;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.history.state.query.expression;

public class Step extends ReportElement
{
    private String _expression;

    private String _filterExpression;

    public String getExpression()
    {
        return _expression;
    }

    public void setExpression(String expression)
    {
        _expression = expression;
    }

    public void setFilterExpression(String filterExpression)
    {
        _filterExpression = filterExpression;
    }
}
