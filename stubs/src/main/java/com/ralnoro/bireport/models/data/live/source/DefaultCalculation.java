/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.Expression;

public class DefaultCalculation extends ReportElement
{
    private Expression _expression;

    public Expression getExpression()
    {
        return _expression;
    }

    public void setExpression(Expression arg0)
    {
        _expression = adopt(arg0);
    }
}
