/* Stand-in for the outside class WhereClause. */
package com.ralnoro.storage.simplesqlmodel;

public class WhereClause
{
    private Expression _condition;

    public Expression getCondition()
    {
        return _condition;
    }

    public void setCondition(Expression condition)
    {
        _condition = condition;
    }
}
