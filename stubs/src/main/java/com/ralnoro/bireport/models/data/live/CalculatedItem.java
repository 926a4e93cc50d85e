/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;


public class CalculatedItem extends AbstractDataItem
{
    private Expression _expression;

    public Expression getExpression()
    {
        return _expression;
    }
}
