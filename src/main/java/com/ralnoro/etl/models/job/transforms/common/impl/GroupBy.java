package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import java.util.List;

/**
 * The group by of the ETL models.
 */
public class GroupBy extends AbstractPersistableObject implements IGroupBy
{
    protected IColumn[] m_columnObjects;

    protected BaseQuery m_parentQuery;

    protected java.util.List m_sQLSourceList;

    protected java.util.List m_sortColumnList;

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

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1)
    {
        return null;
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public List getSortColumnList()
    {
        return m_sortColumnList;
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
