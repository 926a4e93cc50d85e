package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;

/**
 * The set operator of the ETL models.
 */
public class SetOperator extends AbstractPersistableObject implements ISetOperator
{
    protected IQuery m_firstQuery;

    protected ISourceTable m_firstQueryTable;

    protected SQLSetOperatorsTransformModel m_owner;

    protected boolean m_parenthesis;

    protected IQuery m_secondQuery;

    protected ISourceTable m_secondQueryTable;

    protected ICodeSource m_userWrittenSourceCode;

    public SetOperator(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public IQuery getFirstQuery()
    {
        return m_firstQuery;
    }

    public ISourceTable getFirstQueryTable()
    {
        return m_firstQueryTable;
    }

    public void getGeneratedCode(ICodeSegment p0, boolean p1, boolean p2, boolean p3, boolean p4)
    {
        
    }

    public IQuery getSecondQuery()
    {
        return m_secondQuery;
    }

    public ISourceTable getSecondQueryTable()
    {
        return m_secondQueryTable;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public boolean hasParenthesis()
    {
        return m_parenthesis;
    }

    public void setFirstQuery(IQuery p0)
    {
        m_firstQuery = p0;
    }

    public void setOwner(SQLSetOperatorsTransformModel p0)
    {
        m_owner = p0;
    }

    public void setSecondQuery(IQuery p0)
    {
        m_secondQuery = p0;
    }

}
