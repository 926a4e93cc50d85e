package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * IPhysicalTable
 */
public interface IPhysicalTable extends com.ralnoro.etl.models.data.ITable
{
    void add(IColumn p0);

    void addColumn(IColumn p0);

    void addColumn(int p0, IColumn p1);

    void addConsumerTransform(IDataTransform p0);

    void addNotifyListener(PhysicalTablePromptModel p0);

    void addProducerTransform(IDataTransform p0);

    void addSourceCode(StringBuffer p0);

    boolean contains(IColumn p0);

    boolean containsColumn(IColumn p0);

    boolean containsInConsumerTransforms(IDataTransform p0);

    boolean containsInProducerTransforms(IDataTransform p0);

    void delete();

    void dispose();

    void error(String p0, FileNotFoundException p1);

    ICodeSegment genAccessPath(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ICodeSegment genTableDelete(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ICodeSegment genTableExist(ICodeSegment p0) throws BadLibraryDefinitionException, CodegenException;

    IPhysicalTable get(int p0);

    StringBuffer getAccessPath(ICodeGenerationEnvironment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getChangedNodeId();

    ILibrary getClientLibrary(IServer p0) throws BadLibraryDefinitionException;

    ILibrary getCodeGenLibrary(IServer p0) throws BadLibraryDefinitionException;

    int getColumnCount();

    <T> IColumn getColumnWithMatchingName(String p0);

    IColumn[] getColumns();

    IDataTransform[] getConsumerTransforms();

    String getDBMSProductName() throws BadLibraryDefinitionException;

    String getDBMSTableName(boolean p0);

    IDBMSType getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    IServer getDatabaseServer();

    String getDescription();

    List getDocumentsList();

    List getExtendedAttributesList();

    IForeignKey[] getForeignKeys();

    java.util.List getForeignKeysList();

    String getFullNameQuotedAsNeeded(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException;

    String getFullNameQuotedAsNeeded(ICodeSegment p0) throws BadLibraryDefinitionException;

    String getID();

    IIndex getIndexMatchingColumnsList(List p0);

    IIndex[] getIndexes();

    java.util.List getIndexesList();

    java.util.List getIndexesNotInPrimaryKey();

    java.util.List getIndexesNotInUniqKeys();

    <T> IKey[] getKeys();

    java.util.List getKeysList();

    ILibrary getLibrary();

    ILibrary getLibraryForUseInJob();

    String getLibref(IServer p0) throws BadLibraryDefinitionException;

    IModel getModel();

    String getName();

    List getNotesList();

    IDataTransform[] getProducerTransforms();

    String getReadTableOptions(boolean p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    IRole[] getRoles();

    String getSASTableName();

    String getSBIPUrl();

    IServer getServer(IServer p0) throws BadLibraryDefinitionException, BadServerDefinitionException;

    String getStringResource(String p0);

    String getTableName(boolean p0, boolean p1);

    String getTableName();

    String getTableOptions(boolean p0, String p1, String p2);

    String getTableOptions(boolean p0);

    String getUpdateTableMetadataCode() throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getUseConnectUsing();

    String getWorkTableName(IServer p0, boolean p1) throws BadLibraryDefinitionException, CodegenException;

    String getWriteTableOptions(boolean p0, String p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    boolean hasIndexes();

    int indexOfColumn(IColumn p0);

    boolean isCaseSensitive();

    boolean isCompressed();

    boolean isDBMSView();

    boolean isEncrypted();

    boolean isQuoted();

    boolean isSpecialCharacters();

    boolean isTableOnSameServer(IPhysicalTable p0, IServer p1) throws BadLibraryDefinitionException, BadServerDefinitionException;

    boolean isUndoSupported();

    boolean isView();

    void removeColumn(IColumn p0);

    void removeConsumerTransform(IDataTransform p0);

    void removeNotifyListener(PhysicalTablePromptModel p0);

    void removeProducerTransform(IDataTransform p0);

    void setCaseSensitive(boolean p0);

    void setCompressed(boolean p0);

    void setDBMSView(boolean p0);

    void setEncrypted(boolean p0);

    void setLibrary(ILibrary p0);

    void setLocationType(String p0);

    void setPrivateNote(Object p0);

    void setPromptGroup(PromptGroupInterface p0);

    void setSASTableName(String p0);

    void setSpecialCharacters(boolean p0);

    void setTableOptionCollection(PhysicalTablePromptModelCollection p0);

    void setView(boolean p0);

    int size();

    void undoableEditHappened(BasePhysicalTable.OptionCollectionUndoable p0);

}
