package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import java.util.List;

/**
 * GroupBy
 */
public class GroupBy extends AbstractPersistableObject implements IGroupBy
{
    protected IColumn[] m_columnObjects;

    protected IDataObject m_dataTarget;

    protected IJob m_job;

    protected BaseQuery m_parentQuery;

    protected IQuery m_query;

    protected java.util.List m_sQLSourceList;

    protected java.util.List m_sortColumnList;

    protected ITable[] m_sourceTables;

    protected ICodeSource m_userWrittenSourceCode;

    public GroupBy(String p0, IModel p1)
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

    public IColumn[] getColumnObjects()
    {
        return m_columnObjects;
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

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public IQuery getQuery()
    {
        return m_query;
    }

    public List getSortColumnList()
    {
        return m_sortColumnList;
    }

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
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

    public void removeSortColumn(ISortColumn p0)
    {
        if (m_sortColumnList != null)
            m_sortColumnList.remove(p0);
    }

    public void replaceSortColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void replaceSortColumns(IColumn[] p0, String p1)
    {
        
    }

    public void setParentQuery(BaseQuery p0)
    {
        m_parentQuery = p0;
    }

}
