/* Stand-in for the report model library (com.ralnoro.bireport): DefaultCalculation, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.history.state.query.expression;

public class DefaultCalculation extends ReportElement
{
    private Expression _expression;

    public Expression getExpression()
    {
        return _expression;
    }

    public void setExpression(Expression expression)
    {
        _expression = adopt(expression);
    }
}
