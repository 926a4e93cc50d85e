/*
 * Declares an external table: an ITable backed by an IStructuredExternalFile that is read or
 * written through an access method. Given an ICodeGenerationEnvironment, it returns generated code
 * in StringBuffers, either to build a table from the file or to write the file from a source
 * table. Access-method options and infile statements are built from file references and can fail
 * on bad server definitions. A user-written code container can stand in for the generated code,
 * switched by setUseUserWrittenCode. An importing flag, undo hooks, template maps and ID remapping
 * support editing, copying and export.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import org.apache.commons.configuration.ConfigurationException;

/**
 * The model of a external table.
 */
public interface IExternalTable extends ITable
{


    String createIDForNewObject();


    /**
     * Maps a caller-supplied file name to the name the access method uses; it can throw
     * BadServerDefinitionException.
     */
    String getAccessMethodFileName(String fileName) throws BadServerDefinitionException;

    String getAccessMethodNickName();

    /**
     * This one-argument form takes only the file reference; the overload below adds
     * includeDirectoryListing.
     */
    String getAccessMethodOptions(String fileRef) throws BadServerDefinitionException;

    String getAccessMethodOptions(String fileRef, boolean includeDirectoryListing) throws BadServerDefinitionException;

    /**
     * Unlike the other access-method getters, this one can throw ConfigurationException from
     * Apache Commons Configuration and CodegenException.
     */
    String getAccessMethodPreCode(String fileRef) throws ConfigurationException, CodegenException;

    UsageVersion getArchitectureVersionNumber();

    /**
     * Returns code that writes this external file from sourceTableName, with sourceTableOptions
     * applied to the source and additionalFileOptions to the file. Failures can surface as
     * codegen, metadata, remote, server, library-definition or server-definition exceptions.
     */
    StringBuffer getDataStepCodeToCreateFile(ICodeGenerationEnvironment environment, String sourceTableName, String sourceTableOptions, String additionalFileOptions) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    /**
     * targetIsView chooses between a view and a table as the target, and mappingNeeded tells the
     * generator whether column mapping is required.
     */
    StringBuffer getDataStepCodeToCreateTable(ICodeGenerationEnvironment environment, String targetTableName, boolean targetIsView, String targetTableOptions, boolean mappingNeeded) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    /**
     * This overload adds additionalInfileOptions to the five-argument form above and declares the
     * same exceptions.
     */
    StringBuffer getDataStepCodeToCreateTable(ICodeGenerationEnvironment environment, String targetTableName, boolean targetIsView, String targetTableOptions, boolean mappingNeeded, String additionalInfileOptions) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    IStructuredExternalFile getFile();

    IFormatFileColumnImport getFormatFileColumnImport();

    String getFullName();

    /**
     * Narrows ITable's version of this method: it declares no BadLibraryDefinitionException, so
     * callers that hold an IExternalTable need not catch it.
     */
    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment);

    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru);

    /**
     * The server-based overloads take the current IServer and explicit flags instead of a code
     * segment; the five-argument one adds a quotes flag and a prefix.
     */
    String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru);

    String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru, boolean quotes, String prefix);

    String getInfileEncodingTextQuoted();

    String getInfileStatement() throws BadServerDefinitionException;

    /**
     * additionalData is typed Object, so the signature does not fix what extra content can be
     * passed.
     */
    String getInfileStatement(Object additionalData) throws BadServerDefinitionException;

    IModel getModel();

    /**
     * These three getters return raw Maps of templates for check-out, copy and export.
     */
    Map getOMRCheckOutTemplateMap();

    Map getOMRCopyTemplateMap();

    Map getOMRExportTemplateMap();

    String getOMRType();

    String getPublicType();

    /**
     * Returns a raw List of reasons the table is incomplete.
     */
    List getReasonsIncomplete();

    IServer getServer();

    IUserWrittenCodeContainer getUserWrittenCode();

    boolean isDelimited();

    boolean isFixedWidth();

    /**
     * Read with setIsImporting below.
     */
    boolean isImporting();

    boolean isNew();

    boolean isStructuredExternalFile();

    boolean isUndoSupported();

    /**
     * Reports the flag set by setUseUserWrittenCode; the code itself is reached through
     * getUserWrittenCode and set with setUserWrittenCode.
     */
    boolean isUsingUserWrittenCode();



    void setFile(IStructuredExternalFile file);

    void setFormatFileColumnImport(IFormatFileColumnImport formatFileImport);

    void setIsImporting(boolean bIsImporting);

    void setUseUserWrittenCode(boolean bUseUserWrittenCode);

    void setUserWrittenCode(ICodeSource code);

    /**
     * The edit is passed as an untyped Object.
     */
    void undoableEditHappened(Object edit);

    /**
     * Takes a raw Map of IDs used to remap this table's identifiers, as with the same method on
     * IPhysicalTable.
     */
    void updateIDs(Map mapIDs);

}
