/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.data.live.AbstractDataItem;
import com.ralnoro.bireport.models.data.live.Expression;

public class AggregateCalculatedItem extends AbstractDataItem
{
    private Expression _expression;

    public void setExpression(Expression arg0)
    {
        _expression = adopt(arg0);
    }
}
