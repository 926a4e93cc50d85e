/* Stand-in for the outside class QueryItemSearchCriteria. */
package com.ralnoro.storage.vr.dto;

public class QueryItemSearchCriteria
{
    private Object _operator;
    private QueryItem _leftExpression;
    private PromptValueOperand _rightExpression;

    public Object /*TODO*/ getOperator()
    {
        return _operator;
    }

    public void setOperator(Object value)
    {
        _operator = value;
    }

    public QueryItem getLeftExpression()
    {
        return _leftExpression;
    }

    public PromptValueOperand getRightExpression()
    {
        return _rightExpression;
    }

    public void setLeftExpression(QueryItem leftExpression)
    {
        _leftExpression = leftExpression;
    }

    public void setRightExpression(PromptValueOperand rightExpression)
    {
        _rightExpression = rightExpression;
    }
}
