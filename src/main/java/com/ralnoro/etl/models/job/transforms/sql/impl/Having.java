package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.sql.IHaving;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import java.util.List;

/**
 * The having of the ETL models.
 */
public class Having extends AbstractPersistableObject implements IHaving
{
    protected BaseQuery m_parentQuery;

    protected java.util.List m_sQLSourceList;

    protected java.util.List m_subqueryFromExpressionList;

    protected List m_subqueryList;

    protected ICodeSource m_userWrittenSourceCode;

    public Having(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addSQLSource(ISQLSource p0)
    {
        if (m_sQLSourceList == null)
            m_sQLSourceList = new java.util.ArrayList();
        m_sQLSourceList.add(p0);
    }

    public boolean containsRememberedColumn(IColumn p0)
    {
        return false;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1)
    {
        return null;
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public List getSubqueryList()
    {
        return m_subqueryList;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void removeSQLSource(ISQLSource p0)
    {
        if (m_sQLSourceList != null)
            m_sQLSourceList.remove(p0);
    }

    public void removeSubqueryFromExpression(ISubquery p0)
    {
        if (m_subqueryFromExpressionList != null)
            m_subqueryFromExpressionList.remove(p0);
    }

    public void replaceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void setParentQuery(BaseQuery p0)
    {
        m_parentQuery = p0;
    }

}
