/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;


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

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setExpression(Expression arg0)
    {
        _expression = adopt(arg0);
    }
}
