package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.BaseBooleanExpression;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;

/**
 * A boolean expression of an SQL clause (a join's ON, a WHERE or a HAVING): written in SQL
 * syntax, and kept by its clause.
 */
public class BooleanExpression extends BaseBooleanExpression
{
    /**
     * This is the clause that created the expression. It is fixed at construction and has no
     * setter.
     */
    protected ISQLBooleanExpressionContainer m_container;

    public BooleanExpression(String sID, IModel model, ISQLBooleanExpressionContainer container)
    {
        super(sID, model);
        m_container = container;
        // Expressions of SQL clauses are always written in SQL syntax, so the flag is set before
        // any text is generated.
        m_useSQLSyntax = true;
    }

    /**
     * @return the clause this expression belongs to.
     */
    public ISQLBooleanExpressionContainer getContainer()
    {
        return m_container;
    }

}
