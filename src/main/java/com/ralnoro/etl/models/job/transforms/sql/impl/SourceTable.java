package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.ITable;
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
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * SourceTable
 */
public class SourceTable extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.sql.ISourceTable
{
    protected String id;

    protected String m_aliasName;

    protected IPhysicalTable m_aliasedTable;

    protected List m_allJoins;

    protected boolean m_caseSensitive;

    protected String m_changedNodeId;

    protected int m_columnCount;

    protected java.util.List m_columnList;

    protected Object m_columns;

    protected boolean m_complete;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_description;

    protected String m_id;

    protected boolean m_implicitJoin;

    protected ITable[] m_inputTables;

    protected String m_joinSide;

    protected boolean m_moveTableToUploadLibrary;

    protected boolean m_moved;

    protected String m_name;

    protected String m_oMRType;

    protected Object m_object;

    protected IQuery m_objectContainer;

    protected ISQLSource[] m_objectsWithOpenPorts;

    protected boolean m_openPorts;

    protected IClause m_parent;

    protected boolean m_passThruSupported;

    protected String m_path;

    protected List m_portDescriptions;

    protected java.util.List m_producerTransformList;

    protected IDataTransform[] m_producerTransforms;

    protected boolean m_quoted;

    protected List m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected IRole[] m_roles;

    protected boolean m_sPDSTable;

    protected ISubquery[] m_sQLSourceSubqueries;

    protected ISourceTable[] m_sQLSourceTables;

    protected String m_tableName;

    protected String m_transformSourceTableOption;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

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

    public boolean containsAliasedTable(IPhysicalTable p0)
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

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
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

    public <T> T getColumns()
    {
        return (T) m_columns;
    }

    public IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException
    {
        return null;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public <T> ITable[] getInputTables()
    {
        return m_inputTables;
    }

    public String getJoinSide()
    {
        return m_joinSide;
    }

    public String getName()
    {
        return m_name;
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

    public ISQLSource[] getObjectsWithOpenPorts()
    {
        return m_objectsWithOpenPorts;
    }

    public IClause getParent()
    {
        return m_parent;
    }

    public List getPortDescriptions()
    {
        return m_portDescriptions;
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

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasImplicitJoin()
    {
        return m_implicitJoin;
    }

    public boolean hasOpenPorts()
    {
        return m_openPorts;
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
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

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setAliasName(String p0)
    {
        m_aliasName = p0;
    }

    public void setAliasedTable(IPhysicalTable p0)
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

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setId(String p0)
    {
        m_id = p0;
    }

    public void setJoinSide(String p0)
    {
        m_joinSide = p0;
    }

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void setObjectContainer(IQuery p0)
    {
        m_objectContainer = p0;
    }

    public void setParent(IClause p0)
    {
        m_parent = p0;
    }

    public void setPath(String p0)
    {
        m_path = p0;
    }

}
