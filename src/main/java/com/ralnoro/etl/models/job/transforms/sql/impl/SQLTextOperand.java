package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.impl.BaseTextOperand;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;

/**
 * A text operand of an SQL query: its text expression is an SQL text expression of the query,
 * written in SQL syntax.
 */
public class SQLTextOperand extends BaseTextOperand
{
    protected IQuery m_query;

    public SQLTextOperand(String sID, IModel model, IQuery query)
    {
        super(sID, model);
        m_query = query;
        // SQL text operands are always rendered in SQL syntax, whichever syntax the base operand
        // defaults to.
        m_useSQLSyntax = true;
    }

    /**
     * @return the query this operand belongs to.
     */
    public IQuery getParentQuery()
    {
        return m_query;
    }

    protected ITextExpression createTextExpression()
    {
        // A new text expression takes this operand's ID and is bound to the same query as the
        // operand.
        return getModel().getObjectFactory().createNewSQLTextExpression(getID(), m_query);
    }

    protected ITextExpression createTextExpression(String sID)
    {
        // This is used when an existing text expression is recreated under a known ID.
        return getModel().getObjectFactory().createSQLTextExpression(sID, m_query);
    }

}
