/* Stand-in for the platform storage layer's simple SQL model: a where clause, one condition. */
package com.ralnoro.storage.simplesqlmodel;

import java.io.Serializable;

public class WhereClause implements Serializable
{
    private static final long serialVersionUID = 1L;

    private OperandInterface _condition;

    public OperandInterface getCondition()
    {
        return _condition;
    }

    public void setCondition(OperandInterface condition)
    {
        _condition = condition;
    }

    /** The clause as SQL, such as "where (a = 1) and (b > 2)", or "" with no condition. */
    public String toString()
    {
        return _condition == null ? "" : "where " + _condition;
    }
}
