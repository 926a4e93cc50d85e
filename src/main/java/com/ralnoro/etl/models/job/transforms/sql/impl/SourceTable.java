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
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The source table of the ETL models.
 */
public class SourceTable extends AbstractPersistableObject implements ISourceTable, IClause
{
    protected String id;

    protected String m_aliasName;

    protected Object m_aliasedTable;

    protected List m_allJoins;

    protected boolean m_caseSensitive;

    protected String m_changedNodeId;

    protected int m_columnCount;

    protected java.util.List m_columnList;

    protected IColumn[] m_columns;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected IExtendedAttribute[] m_extendedAttributes;

    protected List m_extendedAttributesList;

    protected String m_id;

    protected boolean m_implicitJoin;

    protected ITable[] m_inputTables;

    protected boolean m_moveTableToUploadLibrary;

    protected boolean m_moved;

    protected ISQLSource[] m_objectsWithOpenPorts;

    protected boolean m_openPorts;

    protected Object m_parent;

    protected IQuery m_parentQuery;

    protected boolean m_passThruSupported;

    protected String m_path;

    protected List m_portDescriptions;

    protected java.util.List m_producerTransformList;

    protected IDataTransform[] m_producerTransforms;

    protected boolean m_quoted;

    protected List m_refreshObjects;

    protected IRole[] m_roles;

    protected boolean m_sPDSTable;

    protected ISubquery[] m_sQLSourceSubqueries;

    protected ISourceTable[] m_sQLSourceTables;

    protected String m_tableName;

    protected String m_transformSourceTableOption;

    protected ICodeSource m_userWrittenSourceCode;

    public SourceTable(String p0, IModel p1)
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

    public boolean containsAliasedTable(Object p0)
    {
        return false;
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

    public boolean containsRememberedColumn(IColumn p0)
    {
        return false;
    }

    public IAliasColumn findAlaisedColumnContainingColumn(IColumn p0)
    {
        return null;
    }

    public void genCleanUpMovedTableCode(ICodeSegment p0)
    {
        
    }

    public String getAliasName()
    {
        return m_aliasName;
    }

    public ITable getAliasedTable()
    {
        return m_aliasedTable;
    }

    public List getAllJoins()
    {
        return m_allJoins;
    }

    public String getChangedNodeId()
    {
        return m_changedNodeId;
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

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public <T> ITable[] getInputTables()
    {
        return m_inputTables;
    }

    public ISQLSource[] getObjectsWithOpenPorts()
    {
        return m_objectsWithOpenPorts;
    }

    public IClause getParent()
    {
        return m_parent;
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public List getPortDescriptions()
    {
        return m_portDescriptions;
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

    public ISubquery[] getSQLSourceSubqueries()
    {
        return m_sQLSourceSubqueries;
    }

    public <T> ISourceTable[] getSQLSourceTables()
    {
        return m_sQLSourceTables;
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

    public String getTransformSourceTableOption()
    {
        return m_transformSourceTableOption;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public boolean hasImplicitJoin()
    {
        return m_implicitJoin;
    }

    public boolean hasOpenPorts()
    {
        return m_openPorts;
    }

    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    public boolean isMoveTableToUploadLibrary()
    {
        return m_moveTableToUploadLibrary;
    }

    public boolean isMoved()
    {
        return m_moved;
    }

    public boolean isPassThruSupported()
    {
        return m_passThruSupported;
    }

    public boolean isQuoted()
    {
        return m_quoted;
    }

    public boolean isSPDSTable()
    {
        return m_sPDSTable;
    }

    public void moveTable()
    {
        
    }

    public void moveTableToUploadLibrary(ICodeSegment p0)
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

    public void replaceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void resetAttributes()
    {
        
    }

    public void setAliasName(String p0)
    {
        m_aliasName = p0;
    }

    public void setAliasedTable(Object p0)
    {
        m_aliasedTable = p0;
    }

    public void setCaseSensitive(boolean p0)
    {
        m_caseSensitive = p0;
    }

    public void setChangedNodeId(String p0)
    {
        m_changedNodeId = p0;
    }

    public void setId(String p0)
    {
        m_id = p0;
    }

    public void setParent(Object p0)
    {
        m_parent = p0;
    }

    public void setParentQuery(IQuery p0)
    {
        m_parentQuery = p0;
    }

    public void setPath(String p0)
    {
        m_path = p0;
    }

}
