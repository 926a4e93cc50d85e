package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import java.util.Collection;
import java.util.List;

/**
 * Having
 */
public class Having extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.sql.IHaving
{
    protected boolean m_complete;

    protected IDataObject m_dataTarget;

    protected boolean m_includedInMapping;

    protected boolean m_includedInPropagation;

    protected IJob m_job;

    protected String m_oMRType;

    protected BaseQuery m_parentQuery;

    protected IQuery m_query;

    protected Collection m_reasonsIncomplete;

    protected java.util.List m_sQLSourceList;

    protected ITable[] m_sourceTables;

    protected java.util.List m_subqueryFromExpressionList;

    protected List m_subqueryList;

    protected String m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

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

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
    }

    public IDataObject getDataTarget()
    {
        return m_dataTarget;
    }

    public void getGeneratedCode(ICodeSegment p0, boolean p1)
    {
        
    }

    public IJob getJob()
    {
        return m_job;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public IQuery getQuery()
    {
        return m_query;
    }

    public Collection getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
    }

    public List getSubqueryList()
    {
        return m_subqueryList;
    }

    public String getType()
    {
        return m_type;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isIncludedInMapping()
    {
        return m_includedInMapping;
    }

    public boolean isIncludedInPropagation()
    {
        return m_includedInPropagation;
    }

    public void loadFromOMR(OMRAdapter p0)
    {
        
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

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public void setParentQuery(BaseQuery p0)
    {
        m_parentQuery = p0;
    }

}
