package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * SubqueryTargetTable
 */
public class SubqueryTargetTable extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable
{
    protected boolean m_caseSensitive;

    protected int m_columnCount;

    protected java.util.List m_columnList;

    protected IColumn[] m_columns;

    protected boolean m_complete;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_joinSide;

    protected String m_oMRType;

    protected Object m_object;

    protected IQuery m_objectContainer;

    protected Subquery m_parentQuery;

    protected java.util.List m_producerTransformList;

    protected IDataTransform[] m_producerTransforms;

    protected boolean m_quoted;

    protected List m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected IRole[] m_roles;

    protected String m_tableName;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public SubqueryTargetTable(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addColumn(IColumn p0)
    {
        if (m_columnList == null)
            m_columnList = new java.util.ArrayList();
        m_columnList.add(p0);
    }

    public void addConsumerTransform(IDataTransform p0)
    {
        if (m_consumerTransformList == null)
            m_consumerTransformList = new java.util.ArrayList();
        m_consumerTransformList.add(p0);
    }

    public void addProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList == null)
            m_producerTransformList = new java.util.ArrayList();
        m_producerTransformList.add(p0);
    }

    public boolean containsColumn(IColumn p0)
    {
        return false;
    }

    public boolean containsInConsumerTransforms(IDataTransform p0)
    {
        return false;
    }

    public boolean containsInProducerTransforms(IDataTransform p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public int getColumnCount()
    {
        return m_columnCount;
    }

    public IColumn getColumnWithMatchingName(String p0)
    {
        return null;
    }

    public IColumn[] getColumns()
    {
        return m_columns;
    }

    public IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException
    {
        return null;
    }

    public String getJoinSide()
    {
        return m_joinSide;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public Object getObject()
    {
        return m_object;
    }

    public IObject getObjectContainer()
    {
        return m_objectContainer;
    }

    public BaseQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public <T> IDataTransform[] getProducerTransforms()
    {
        return m_producerTransforms;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public IRole[] getRoles()
    {
        return m_roles;
    }

    public String getTableName(boolean p0, boolean p1)
    {
        return null;
    }

    public String getTableName()
    {
        return m_tableName;
    }

    public String getTableName(boolean p0)
    {
        return null;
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

    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isQuoted()
    {
        return m_quoted;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void removeColumn(IColumn p0)
    {
        if (m_columnList != null)
            m_columnList.remove(p0);
    }

    public void removeConsumerTransform(IDataTransform p0)
    {
        if (m_consumerTransformList != null)
            m_consumerTransformList.remove(p0);
    }

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public void setCaseSensitive(boolean p0)
    {
        m_caseSensitive = p0;
    }

    public void setJoinSide(String p0)
    {
        m_joinSide = p0;
    }

    public void setObjectContainer(IQuery p0)
    {
        m_objectContainer = p0;
    }

    public void setParentQuery(Subquery p0)
    {
        m_parentQuery = p0;
    }

}
