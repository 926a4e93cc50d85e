package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The alias table of the ETL models.
 */
public class AliasTable extends AbstractPersistableObject implements IAliasTable
{
    protected String m_aliasName;

    protected ITable m_aliasedTable;

    protected boolean m_caseSensitive;

    protected String m_classifierMapID;

    protected int m_columnCount;

    protected java.util.List m_columnList;

    protected IColumn[] m_columns;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected IExtendedAttribute[] m_extendedAttributes;

    protected List m_extendedAttributesList;

    protected Object m_findAlaisedColumnContainingColumn;

    protected java.util.List m_producerTransformList;

    protected IDataTransform[] m_producerTransforms;

    protected boolean m_quoted;

    protected List m_refreshObjects;

    protected String m_role;

    protected IRole[] m_roles;

    protected String m_tableName;

    protected ICodeSource m_userWrittenSourceCode;

    public AliasTable(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addColumn(IColumn p0)
    {
        if (m_columnList == null)
            m_columnList = new java.util.ArrayList();
        m_columnList.add(p0);
    }

    public void addColumn(int p0, IColumn p1)
    {
        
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

    public <T> T findAlaisedColumnContainingColumn(IColumn p0)
    {
        return (T) m_findAlaisedColumnContainingColumn;
    }

    public String getAliasName()
    {
        return m_aliasName;
    }

    public ITable getAliasedTable()
    {
        return m_aliasedTable;
    }

    public Object getClassifierMapObject(OMRAdapter p0)
    {
        return null;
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

    public IExtendedAttribute[] getExtendedAttributes()
    {
        return m_extendedAttributes;
    }

    public List getExtendedAttributesList()
    {
        return m_extendedAttributesList;
    }

    public String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException
    {
        return null;
    }

    public String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2, boolean p3, String p4) throws BadLibraryDefinitionException
    {
        return null;
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment p0) throws BadLibraryDefinitionException
    {
        return null;
    }

    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public <T> IDataTransform[] getProducerTransforms()
    {
        return m_producerTransforms;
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

    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    public boolean isQuoted()
    {
        return m_quoted;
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

    public void setAliasName(String p0)
    {
        m_aliasName = p0;
    }

    public void setAliasedTable(ITable p0)
    {
        m_aliasedTable = p0;
    }

    public void setCaseSensitive(boolean p0)
    {
        m_caseSensitive = p0;
    }

    public void setClassifierMapID(String p0)
    {
        m_classifierMapID = p0;
    }

    public void setRole(String p0)
    {
        m_role = p0;
    }

}
