package com.ralnoro.etl.models.job.transforms.lookup;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.INote;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The lookup port description model of the ETL models.
 */
public class LookupPortDescriptionModel implements IPhysicalTable
{
    protected boolean m_caseSensitive;

    protected boolean m_changed;

    protected String m_changedNodeId;

    protected int m_columnCount;

    protected java.util.List m_columnList;

    protected IColumn[] m_columns;

    protected boolean m_complete;

    protected boolean m_compressed;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_dBMSProductName;

    protected IDBMSType m_dBMSType;

    protected boolean m_dBMSView;

    protected IDatabaseSchema m_databaseSchema;

    protected IServer m_databaseServer;

    protected String m_description;

    protected IDocument[] m_documents;

    protected List m_documentsList;

    protected boolean m_empty;

    protected boolean m_encrypted;

    protected IExtendedAttribute[] m_extendedAttributes;

    protected List m_extendedAttributesList;

    protected IFolder m_folder;

    protected IForeignKey[] m_foreignKeys;

    protected java.util.List m_foreignKeysList;

    protected String m_iD;

    protected IIndex[] m_indexes;

    protected java.util.List m_indexesList;

    protected java.util.List m_indexesNotInPrimaryKey;

    protected java.util.List m_indexesNotInUniqKeys;

    protected IKey[] m_keys;

    protected java.util.List m_keysList;

    protected ILibrary m_library;

    protected ILibrary m_libraryForUseInJob;

    protected String m_locationType;

    protected IModel m_model;

    protected String m_name;

    protected boolean m_new;

    protected INote[] m_notes;

    protected List m_notesList;

    protected java.util.List m_notifyListenerList;

    protected Map m_oMRLoadTemplateMap;

    protected String m_oMRType;

    protected Object m_object;

    protected IObjectFactory m_objectFactory;

    protected Object m_privateNote;

    protected java.util.List m_producerTransformList;

    protected IDataTransform[] m_producerTransforms;

    protected PromptGroupInterface m_promptGroup;

    protected boolean m_quoted;

    protected Collection m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected IRole[] m_roles;

    protected String m_sASTableName;

    protected String m_sBIPUrl;

    protected boolean m_specialCharacters;

    protected String m_tableName;

    protected PhysicalTablePromptModelCollection m_tableOptionCollection;

    protected String m_tooltipText;

    protected boolean m_undoSupported;

    protected String m_updateTableMetadataCode;

    protected boolean m_useConnectUsing;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_view;

    protected List m_warnings;

    public void add(IColumn p0)
    {
        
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

    public void addNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void addProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList == null)
            m_producerTransformList = new java.util.ArrayList();
        m_producerTransformList.add(p0);
    }

    public IPhysicalTable addSourceCode(StringBuffer p0)
    {
        return null;
    }

    public boolean contains(IColumn p0)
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

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void dispose()
    {
        
    }

    public void endCompoundUndoable()
    {
        
    }

    public void error(String p0, FileNotFoundException p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(Object p0, ModelEvent p1)
    {
        
    }

    public ICodeSegment genAccessPath(ICodeSegment p0, ITransformTableOptions p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public ICodeSegment genAccessPath(ICodeSegment p0, boolean p1, int p2, Map p3, boolean p4, boolean p5, ITransformTableOptions p6) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public ICodeSegment genTableDelete(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public ICodeSegment genTableExist(ICodeSegment p0) throws BadLibraryDefinitionException, CodegenException
    {
        return null;
    }

    public IPhysicalTable get(int p0)
    {
        return null;
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment p0, ITransformTableOptions p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public String getChangedNodeId()
    {
        return m_changedNodeId;
    }

    public ILibrary getClientLibrary(IServer p0) throws BadLibraryDefinitionException
    {
        return null;
    }

    public ILibrary getCodeGenLibrary(IServer p0) throws BadLibraryDefinitionException
    {
        return null;
    }

    public int getColumnCount()
    {
        return m_columnCount;
    }

    public <T> IColumn getColumnWithMatchingName(String p0)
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

    public String getDBMSProductName() throws BadLibraryDefinitionException
    {
        return m_dBMSProductName;
    }

    public String getDBMSTableName(boolean p0)
    {
        return null;
    }

    public IDBMSType getDBMSType()
    {
        return m_dBMSType;
    }

    public IDatabaseSchema getDatabaseSchema()
    {
        return m_databaseSchema;
    }

    public IServer getDatabaseServer()
    {
        return m_databaseServer;
    }

    public String getDescription()
    {
        return m_description;
    }

    public IDocument[] getDocuments()
    {
        return m_documents;
    }

    public List getDocumentsList()
    {
        return m_documentsList;
    }

    public IExtendedAttribute[] getExtendedAttributes()
    {
        return m_extendedAttributes;
    }

    public List getExtendedAttributesList()
    {
        return m_extendedAttributesList;
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public IForeignKey[] getForeignKeys()
    {
        return m_foreignKeys;
    }

    public java.util.List getForeignKeysList()
    {
        return m_foreignKeysList;
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException
    {
        return null;
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment p0) throws BadLibraryDefinitionException
    {
        return null;
    }

    public String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException
    {
        return null;
    }

    public String getFullNameQuotedAsNeeded(IServer p0, boolean p1, boolean p2, boolean p3, String p4) throws BadLibraryDefinitionException
    {
        return null;
    }

    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public String getID()
    {
        return m_iD;
    }

    public IIndex getIndexMatchingColumnsList(List p0)
    {
        return null;
    }

    public IIndex[] getIndexes()
    {
        return m_indexes;
    }

    public java.util.List getIndexesList()
    {
        return m_indexesList;
    }

    public java.util.List getIndexesNotInPrimaryKey()
    {
        return m_indexesNotInPrimaryKey;
    }

    public java.util.List getIndexesNotInUniqKeys()
    {
        return m_indexesNotInUniqKeys;
    }

    public <T> IKey[] getKeys()
    {
        return m_keys;
    }

    public java.util.List getKeysList()
    {
        return m_keysList;
    }

    public ILibrary getLibrary()
    {
        return m_library;
    }

    public ILibrary getLibraryForUseInJob()
    {
        return m_libraryForUseInJob;
    }

    public String getLibref(IServer p0) throws BadLibraryDefinitionException
    {
        return null;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public INote[] getNotes()
    {
        return m_notes;
    }

    public List getNotesList()
    {
        return m_notesList;
    }

    public Map getOMRLoadTemplateMap()
    {
        return m_oMRLoadTemplateMap;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public IObject getObject()
    {
        return m_object;
    }

    public IObjectFactory getObjectFactory()
    {
        return m_objectFactory;
    }

    public IDataTransform[] getProducerTransforms()
    {
        return m_producerTransforms;
    }

    public String getReadTableOptions(boolean p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public Collection getReasonsIncomplete()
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

    public String getSASTableName()
    {
        return m_sASTableName;
    }

    public String getSBIPUrl()
    {
        return m_sBIPUrl;
    }

    public IServer getServer(IServer p0) throws BadLibraryDefinitionException, BadServerDefinitionException
    {
        return null;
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

    public String getTableOptions(boolean p0, String p1, String p2)
    {
        return null;
    }

    public String getTableOptions(boolean p0)
    {
        return null;
    }

    public String getUpdateTableMetadataCode() throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return m_updateTableMetadataCode;
    }

    public boolean getUseConnectUsing()
    {
        return m_useConnectUsing;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public String getWorkTableName(IServer p0, boolean p1) throws BadLibraryDefinitionException, CodegenException
    {
        return null;
    }

    public String getWriteTableOptions(boolean p0, String p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public boolean hasIndexes()
    {
        return false;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public int indexOfColumn(IColumn p0)
    {
        return 0;
    }

    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isCompressed()
    {
        return m_compressed;
    }

    public boolean isDBMSView()
    {
        return m_dBMSView;
    }

    public boolean isEmpty()
    {
        return m_empty;
    }

    public boolean isEncrypted()
    {
        return m_encrypted;
    }

    public boolean isNew()
    {
        return m_new;
    }

    public boolean isQuoted()
    {
        return m_quoted;
    }

    public boolean isSpecialCharacters()
    {
        return m_specialCharacters;
    }

    public boolean isTableOnSameServer(IPhysicalTable p0, IServer p1) throws BadLibraryDefinitionException, BadServerDefinitionException
    {
        return false;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public boolean isView()
    {
        return m_view;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        return null;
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

    public void removeNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setCaseSensitive(boolean p0)
    {
        m_caseSensitive = p0;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setCompressed(boolean p0)
    {
        m_compressed = p0;
    }

    public void setDBMSView(boolean p0)
    {
        m_dBMSView = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setEncrypted(boolean p0)
    {
        m_encrypted = p0;
    }

    public void setFolder(IFolder p0)
    {
        m_folder = p0;
    }

    public void setLibrary(ILibrary p0)
    {
        m_library = p0;
    }

    public void setLocationType(String p0)
    {
        m_locationType = p0;
    }

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void setObject(Object p0)
    {
        m_object = p0;
    }

    public void setPrivateNote(Object p0)
    {
        m_privateNote = p0;
    }

    public void setPromptGroup(PromptGroupInterface p0) throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        m_promptGroup = p0;
    }

    public void setSASTableName(String p0)
    {
        m_sASTableName = p0;
    }

    public void setSpecialCharacters(boolean p0)
    {
        m_specialCharacters = p0;
    }

    public void setTableOptionCollection(PhysicalTablePromptModelCollection p0)
    {
        m_tableOptionCollection = p0;
    }

    public void setTooltipText(String p0)
    {
        m_tooltipText = p0;
    }

    public void setView(boolean p0)
    {
        m_view = p0;
    }

    public int size()
    {
        return 0;
    }

    public void startCompoundUndoable()
    {
        
    }

    public void undoableEditHappened(Object p0)
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

}
