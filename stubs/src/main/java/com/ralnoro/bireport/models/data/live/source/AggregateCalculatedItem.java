/* Stand-in for the report model library (com.ralnoro.bireport): AggregateCalculatedItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.data.live.AbstractDataItem;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.history.state.query.expression;

public class AggregateCalculatedItem extends AbstractDataItem
{
    private Expression _expression;

    public void setExpression(Expression expression)
    {
        _expression = adopt(expression);
    }
}
