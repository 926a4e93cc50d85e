/* Stand-in for the report model library (com.ralnoro.bireport): CalculatedItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.history.state.query.expression;

public class CalculatedItem extends AbstractDataItem
{
    private String _dataType;

    private Expression _expression;

    public String getDataType()
    {
        return _dataType;
    }

    public Expression getExpression()
    {
        return _expression;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setExpression(Expression expression)
    {
        _expression = adopt(expression);
    }
}
