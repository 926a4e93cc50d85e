/*
 * Declares a physical table: an ITable with columns, keys, foreign keys, indexes, notes, documents
 * and extended attributes, stored in an ILibrary and linked to producer and consumer
 * IDataTransform objects. Code generation either appends to an ICodeSegment or returns a
 * StringBuffer, producing access paths, existence checks, deletes and metadata-update code. Most
 * of these calls can fail with library-definition, server-definition, codegen, metadata, remote or
 * server exceptions. Table options are built separately for reading and writing, and names come
 * quoted or with passthru as requested. Change events, compound undo and ID remapping support
 * editing.
 */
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
    /**
     * Two overloads: this one takes only the column, and the next one also takes an int position
     * for the column.
     */
    void addColumn(IColumn column);

    void addColumn(int iColumn, IColumn column);

    /**
     * Redeclares the IDataObject link methods; the producer side also gets an array getter,
     * getProducerTransforms.
     */
    void addConsumerTransform(IDataTransform transform);

    void addProducerTransform(IDataTransform transform);

    boolean containsColumn(IColumn column);

    boolean containsInConsumerTransforms(IDataTransform transform);

    boolean containsInProducerTransforms(IDataTransform transform);

    void dispose();

    void endCompoundUndoable();

    /**
     * Takes an int event type and a ModelEvent, as the method of the same name on ITable does.
     */
    void fireNotifyEvent(int iType, ModelEvent modelEvent);

    /**
     * Appends access-path code for this table to the segment, shaped by ITransformTableOptions.
     */
    ICodeSegment genAccessPath(ICodeSegment codeSegment, ITransformTableOptions tableOptions) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    /**
     * The full overload adds status macros, a row count for download, a Map of extra macros and
     * statistics switches to the tableOptions form.
     */
    ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros, int numberRowsDownload, Map additionalMacros, boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics, ITransformTableOptions tableOptions) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ICodeSegment genTableDelete(ICodeSegment codeSegment) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    /**
     * Declares a narrower throws clause than genTableDelete, with only
     * BadLibraryDefinitionException and CodegenException.
     */
    ICodeSegment genTableExist(ICodeSegment codeSegment) throws BadLibraryDefinitionException, CodegenException;

    /**
     * StringBuffer counterpart of genAccessPath that takes an ICodeGenerationEnvironment instead
     * of a code segment.
     */
    StringBuffer getAccessPath(ICodeGenerationEnvironment environment, ITransformTableOptions tableOptions) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getChangedNodeId();

    /**
     * Two overloads choose the client library from either a default server or a code segment;
     * getCodeGenLibrary below also takes a default server.
     */
    ILibrary getClientLibrary(IServer iDefaultServer) throws BadLibraryDefinitionException;

    ILibrary getClientLibrary(ICodeSegment codeSegment) throws BadLibraryDefinitionException;

    ILibrary getCodeGenLibrary(IServer iDefaultServer) throws BadLibraryDefinitionException;

    int getColumnCount();

    IColumn getColumnWithMatchingName(String columnName);

    IColumn[] getColumns();

    IDataTransform[] getConsumerTransforms();

    String getDBMSProductName() throws BadLibraryDefinitionException;

    /**
     * passthru chooses between the name as written for passthru and the plain form.
     */
    String getDBMSTableName(boolean passthru);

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

    /**
     * Unlike the IExternalTable versions, these declare BadLibraryDefinitionException, so callers
     * must catch it.
     */
    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru) throws BadLibraryDefinitionException;

    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment) throws BadLibraryDefinitionException;

    String getID();

    /**
     * Takes a raw List of columns and returns one IIndex, so a caller cannot tell from the
     * signature how several matching indexes are resolved.
     */
    IIndex getIndexMatchingColumnsList(List lColumnsToMatch);

    IIndex[] getIndexes();

    java.util.List getIndexesList();

    /**
     * This getter and the next return raw Lists that leave out indexes tied to the primary key or
     * to unique keys.
     */
    java.util.List getIndexesNotInPrimaryKey();

    java.util.List getIndexesNotInUniqKeys();

    IKey[] getKeys();

    java.util.List getKeysList();

    ILibrary getLibrary();

    /**
     * Separate from getLibrary, so the library used in a job can differ from the stored one.
     */
    ILibrary getLibraryForUseInJob();

    /**
     * Needs the current server, and can throw BadLibraryDefinitionException.
     */
    String getLibref(IServer currentServer) throws BadLibraryDefinitionException;

    IModel getModel();

    String getName();

    INote[] getNotes();

    List getNotesList();

    IObjectFactory getObjectFactory();

    IDataTransform[] getProducerTransforms();

    /**
     * The read form takes only a parenthesis flag; the write form adds additionalTableOptions;
     * getTableOptions also takes an optionRole.
     */
    String getReadTableOptions(boolean parenthesis) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    IRole[] getRoles();

    String getSASTableName();

    String getSBIPUrl();

    /**
     * Takes a fallback server and can throw either definition exception.
     */
    IServer getServer(IServer defaultServer) throws BadLibraryDefinitionException, BadServerDefinitionException;

    String getTableName(boolean quotes, boolean passthru);

    String getTableName();

    /**
     * parenthesis controls wrapping, optionRole selects which options apply, and
     * additionalTableOptions adds extra text; the one-argument overload has only the flag.
     */
    String getTableOptions(boolean parenthesis, String optionRole, String additionalTableOptions);

    String getTableOptions(boolean parenthesis);

    /**
     * Returns code as a String, with the same exceptions as the other generators.
     */
    String getUpdateTableMetadataCode() throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    boolean getUseConnectUsing();

    /**
     * Takes the current server and an envQuoting flag, and can throw library-definition or codegen
     * exceptions.
     */
    String getWorkTableName(IServer currentServer, boolean envQuoting) throws BadLibraryDefinitionException, CodegenException;

    String getWriteTableOptions(boolean parenthesis, String additionalTableOptions) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    boolean hasIndexes();

    /**
     * Returns the column's position; addColumn(int, IColumn) takes a position of the same kind.
     */
    int indexOfColumn(IColumn column);

    boolean isCaseSensitive();

    boolean isCompressed();

    boolean isDBMSView();

    boolean isEncrypted();

    boolean isNew();

    boolean isQuoted();

    boolean isSpecialCharacters();

    /**
     * Compares the other table's server with this one's, falling back to defaultServer, and can
     * throw either definition exception.
     */
    boolean isTableOnSameServer(IPhysicalTable table, IServer defaultServer) throws BadLibraryDefinitionException, BadServerDefinitionException;

    boolean isUndoSupported();

    boolean isView();


    void removeColumn(IColumn column);

    void removeConsumerTransform(IDataTransform transform);

    void removeProducerTransform(IDataTransform transform);

    void setCaseSensitive(boolean bCaseChars);

    void setCompressed(boolean isCompressed);

    void setDBMSView(boolean isDbmsView);

    void setDescription(String sDescription);

    void setEncrypted(boolean isEncrypted);

    void setFolder(IFolder folder);

    void setLibrary(ILibrary lib);

    void setLocationType(String locationType);

    /**
     * The note is typed Object, so the signature does not fix its form.
     */
    void setPrivateNote(Object privateNote);

    /**
     * Takes a PromptGroupInterface from the prompts package.
     */
    void setPromptGroup(PromptGroupInterface promptGroup);

    void setSASTableName(String sasName);

    void setSpecialCharacters(boolean bSpecialChars);

    /**
     * Setter for the collection type that ILibrary.getTableOptionCollection returns.
     */
    void setTableOptionCollection(PhysicalTablePromptModelCollection modelCollection);

    void setView(boolean bView);

    void startCompoundUndoable();

    void undoableEditHappened(Object edit);

    /**
     * Takes a raw Map of IDs used to remap this table's identifiers.
     */
    void updateIDs(Map mapIDs);

}
