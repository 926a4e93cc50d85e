package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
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
import java.util.List;
import java.util.Map;

/**
 * The model of a physical table.
 */
public interface IPhysicalTable extends ITable
{
    void addColumn(IColumn p0);

    void addColumn(int p0, IColumn p1);

    void addConsumerTransform(IDataTransform p0);

    void addProducerTransform(IDataTransform p0);

    boolean containsColumn(IColumn p0);

    boolean containsInConsumerTransforms(IDataTransform p0);

    boolean containsInProducerTransforms(IDataTransform p0);

    void dispose();

    void endCompoundUndoable();

    void fireNotifyEvent(int p0, ModelEvent p1);

    ICodeSegment genAccessPath(ICodeSegment p0, ITransformTableOptions p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ICodeSegment genAccessPath(ICodeSegment p0, boolean p1, int p2, Map p3, boolean p4, boolean p5, ITransformTableOptions p6) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ICodeSegment genTableDelete(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ICodeSegment genTableExist(ICodeSegment p0) throws BadLibraryDefinitionException, CodegenException;

    StringBuffer getAccessPath(ICodeGenerationEnvironment p0, ITransformTableOptions p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getChangedNodeId();

    ILibrary getClientLibrary(IServer p0) throws BadLibraryDefinitionException;

    ILibrary getClientLibrary(ICodeSegment p0) throws BadLibraryDefinitionException;

    ILibrary getCodeGenLibrary(IServer p0) throws BadLibraryDefinitionException;

    int getColumnCount();

    IColumn getColumnWithMatchingName(String p0);

    IColumn[] getColumns();

    IDataTransform[] getConsumerTransforms();

    String getDBMSProductName() throws BadLibraryDefinitionException;

    String getDBMSTableName(boolean p0);

    IDBMSType getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    IServer getDatabaseServer();

    String getDescription();

    IDocument[] getDocuments();

    List getDocumentsList();

    IExtendedAttribute[] getExtendedAttributes();

    List getExtendedAttributesList();

    IFolder getFolder();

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

    IKey[] getKeys();

    java.util.List getKeysList();

    ILibrary getLibrary();

    ILibrary getLibraryForUseInJob();

    String getLibref(IServer p0) throws BadLibraryDefinitionException;

    IModel getModel();

    String getName();

    INote[] getNotes();

    List getNotesList();

    IObjectFactory getObjectFactory();

    IDataTransform[] getProducerTransforms();

    String getReadTableOptions(boolean p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    IRole[] getRoles();

    String getSASTableName();

    String getSBIPUrl();

    IServer getServer(IServer p0) throws BadLibraryDefinitionException, BadServerDefinitionException;

    String getTableName(boolean p0, boolean p1);

    String getTableName();

    String getTableOptions(boolean p0, String p1, String p2);

    String getTableOptions(boolean p0);

    String getUpdateTableMetadataCode() throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    boolean getUseConnectUsing();

    String getWorkTableName(IServer p0, boolean p1) throws BadLibraryDefinitionException, CodegenException;

    String getWriteTableOptions(boolean p0, String p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    boolean hasIndexes();

    int indexOfColumn(IColumn p0);

    boolean isCaseSensitive();

    boolean isCompressed();

    boolean isDBMSView();

    boolean isEncrypted();

    boolean isNew();

    boolean isQuoted();

    boolean isSpecialCharacters();

    boolean isTableOnSameServer(IPhysicalTable p0, IServer p1) throws BadLibraryDefinitionException, BadServerDefinitionException;

    boolean isUndoSupported();

    boolean isView();


    void removeColumn(IColumn p0);

    void removeConsumerTransform(IDataTransform p0);

    void removeProducerTransform(IDataTransform p0);

    void setCaseSensitive(boolean p0);

    void setCompressed(boolean p0);

    void setDBMSView(boolean p0);

    void setDescription(String p0);

    void setEncrypted(boolean p0);

    void setFolder(IFolder p0);

    void setLibrary(ILibrary p0);

    void setLocationType(String p0);

    void setPrivateNote(Object p0);

    void setPromptGroup(PromptGroupInterface p0);

    void setSASTableName(String p0);

    void setSpecialCharacters(boolean p0);

    void setTableOptionCollection(PhysicalTablePromptModelCollection p0);

    void setView(boolean p0);

    void startCompoundUndoable();

    void undoableEditHappened(Object p0);

    void updateIDs(Map p0);

}
