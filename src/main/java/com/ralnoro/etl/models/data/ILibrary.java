/*
 * Declares a library data object that generates the access path code assigning it, chooses the
 * server and client-side library to use, and supplies the schema, directories, files, options and
 * DBMS type behind it. Access-path generation comes in two forms: appending to an ICodeSegment, or
 * returning a StringBuffer for an ICodeGenerationEnvironment. Each form can fail on bad library or
 * server definitions and on metadata or remote errors. Credential prompting, table-option
 * collections, change tracking, compound undo and a deleted-objects list support editing and
 * saving through an OMRAdapter.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The model of a library.
 */
public interface ILibrary extends IDataObject
{

    /**
     * Pairs with removeFromDeletedObjects, which takes the same IPersistableObject.
     */
    void addToDeletedObjects(IPersistableObject obj);


    void dispose();

    /**
     * Closes a group opened by startCompoundUndoable.
     */
    void endCompoundUndoable();


    /**
     * Looks up one IProperty by name among the options that getOptions returns.
     */
    IProperty findOption(String name);


    /**
     * Appends access-path code to the given ICodeSegment and returns an ICodeSegment;
     * generateStatusMacros switches status macros on or off.
     */
    ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    /**
     * The full form adds a Map of extra remote macros and switches for performance statistics,
     * table performance statistics and a file name for XML.
     */
    ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros, Map additionalRemoteMacros, boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics, boolean generateFileNameForXML) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    /**
     * The shortest form takes only the code segment.
     */
    ICodeSegment genAccessPath(ICodeSegment codeSegment) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    /**
     * StringBuffer counterparts of genAccessPath, taking an ICodeGenerationEnvironment instead of
     * a code segment, with matching overloads and exceptions.
     */
    StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    StringBuffer getAccessPath(ICodeGenerationEnvironment environment) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros, Map additionalRemoteMacros, boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics, boolean generateFileNameForXML) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    /**
     * Takes a default server and returns an IServer; it can throw BadServerDefinitionException
     * when no usable server can be settled.
     */
    IServer getBestServer(IServer iDefaultServer) throws BadServerDefinitionException;

    /**
     * Takes a default server and returns the library used from the client side for it, with
     * isClientLibrary reporting whether a library is such a client library.
     */
    ILibrary getClientLibrary(IServer iDefaultServer) throws BadLibraryDefinitionException;

    String getConnectionOptions() throws MdException, RemoteException;

    /**
     * Unlike getDBMSType, this can throw BadLibraryDefinitionException.
     */
    String getDBMSProductName() throws BadLibraryDefinitionException;

    IDBMSType getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    IServer getDatabaseServer();

    IDirectory[] getDirectories();

    String getEngine();

    IFile[] getFiles();

    String getFirstDirectory();

    String getID();

    /**
     * Builds an access path for interactive use from the given environment, with the same
     * exceptions as getAccessPath.
     */
    StringBuffer getInteractiveAccessPath(ICodeGenerationEnvironment env) throws BadLibraryDefinitionException, BadServerDefinitionException, MdException, RemoteException;

    ISASClientConnection getLibraryConnection();

    String getLibref();

    IModel getModel();

    String getName();

    Map getOMRLoadTemplateMap();

    String getOMRType();

    IProperty[] getOptions();

    List getOptionsList();

    /**
     * Returns a java.net.PasswordAuthentication holding a user name and password; read with
     * isCredentialPromptRequired, and both calls can fail with MdException or RemoteException.
     */
    PasswordAuthentication getPromptedCredentialsLibraryUserPass() throws MdException, RemoteException;

    List getReasonsIncomplete();

    ILibrary getServerLibrary();

    IServer[] getServers();

    /**
     * Takes a library argument rather than using this one alone; the same holds for isSessref and
     * isDBMSTemp below.
     */
    String getSessref(ILibrary library);

    /**
     * Builds a PhysicalTablePromptModelCollection owned by newOwner; it can fail with file, I/O,
     * metadata, XML parser, SAX, server-connection or service exceptions.
     */
    PhysicalTablePromptModelCollection getTableOptionCollection(IObject newOwner) throws FileNotFoundException, IOException, MdException, ParserConfigurationException, SAXException, ServerConnectionException, ServiceException;

    boolean isChanged();

    boolean isClientLibrary();

    boolean isComplete();

    /**
     * Pairs with getPromptedCredentialsLibraryUserPass.
     */
    boolean isCredentialPromptRequired() throws MdException, RemoteException;

    boolean isDBMSTemp(ILibrary library);

    boolean isPreAssigned();

    /**
     * Checks the library against the given server and can throw either definition exception.
     */
    boolean isRemoteToServer(IServer server) throws BadLibraryDefinitionException, BadServerDefinitionException;

    boolean isSessref(ILibrary library);

    boolean isUndoSupported();

    void removeFromDeletedObjects(IPersistableObject obj);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    /**
     * Sets the flag that isChanged reports.
     */
    void setChanged(boolean bChanged);

    /**
     * Opens a group of edits that endCompoundUndoable closes.
     */
    void startCompoundUndoable();

    void undoableEditHappened(Object edit);

}
