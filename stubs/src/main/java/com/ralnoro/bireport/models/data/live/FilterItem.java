/* Stand-in for the report model library (com.ralnoro.bireport): FilterItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.history.state.query.expression;

public class FilterItem extends BusinessItem
{
    public FilterItem()
    {
    }

    /** A filter item whose expression is the prefix notation text given. */
    public FilterItem(String filterExpression)
    {
        setExpression(new Expression(filterExpression));
    }

    private Expression _expression;

    public Expression getExpression()
    {
        return _expression;
    }

    public String getFilterExpression()
    {
        return getExpression() == null ? null : getExpression().getValue();
    }

    public void setExpression(Expression expression)
    {
        _expression = adopt(expression);
    }

    public void setFilterExpression(String filterExpression)
    {
        setExpression(filterExpression == null ? null : new Expression(filterExpression));
    }
}
