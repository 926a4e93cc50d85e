package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IDirectory;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSTypeFactory;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModelCollection;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class represents a general library and contains the engine type and a list of options (used to generate the
 * libname statement). the engine value is set to "BASE" by default.
 */
public class BaseLibrary extends AbstractDataObject implements ILibrary {

    /**
     * The libref is never null. setLibref rejects null.
     */
    private String m_sLibref = "Unknown1";
    /**
     * The engine is never null. setEngine rejects null. The engine picks the DBMS type and the
     * option model.
     */
    private String m_sEngine = "BASE";
    private boolean m_bPreAssigned;
    private IDatabaseSchema m_schema;
    private List m_servers = new ArrayList();
    private List m_usedPackages = new ArrayList();
    private List m_options = new ArrayList();
    private List m_lFiles;
    private List m_lDirectories = new ArrayList();
    private ILibrary m_serverLibrary;
    private ISASClientConnection m_libraryConnection;
    // the option model collection for datasets.
    private PhysicalTablePromptModelCollection m_optionModel;
    /**
     * Holds replaced option models until dispose() releases them.
     */
    private List m_lstDeletedModels;
    private boolean m_bIsDBMSLibname;
    /**
     * This constant has the same value as the literal libref used for temporary-table libnames.
     */
    protected static final String DBMSTEMPLIBREF = "etlstmp";

    /**
     * Instantiates a new base library.
     * 
     * @param sID the s id
     * @param model the model
     */
    public BaseLibrary(String sID, IModel model) {

        super(sID, model);
        m_lFiles = new ArrayList();
        m_lstDeletedModels = new ArrayList();
        m_bIsDBMSLibname = false;
    }

    public ISASClientConnection getLibraryConnection() {

        return m_libraryConnection;
    }

    public void setLibraryConnection(ISASClientConnection libraryConnection) {

        if (m_libraryConnection == libraryConnection) {
            return;
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetLibraryConnectionUndoable(m_libraryConnection, libraryConnection));
        }
        m_libraryConnection = libraryConnection;
        // The event carries the new connection, which may be null.
        fireModelChangedEvent("ILibrary:LibraryConnectionChanged", m_libraryConnection);
    }

    /**
     * Checks whether the library is a DBMS libname.
     * 
     * @return true, if it is a DBMS libname
     */
    public boolean isDBMSLibname() {

        return m_bIsDBMSLibname;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.ILibrary#setIsDBMSLibname (boolean)
     */
    public void setIsDBMSLibname(boolean bIsDBMSLibname) {

        if (m_bIsDBMSLibname == bIsDBMSLibname) {
            return;
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetIsDBMSLibnameUndoable(m_bIsDBMSLibname, bIsDBMSLibname));
        }

        m_bIsDBMSLibname = bIsDBMSLibname;
        fireModelChangedEvent("ILibrary:DBMSLibnameChanged", null);
    }

    /**
     * Adds the directory.
     * 
     * @param directory the directory
     */
    public void addDirectory(IDirectory directory) {

        addDirectory(m_lDirectories.size(), directory);
    }

    /**
     * Adds the directory.
     * 
     * @param iDirectory the index insertion in the list
     * @param directory the directory
     */
    public void addDirectory(int iDirectory, IDirectory directory) {

        // Adding a directory already present does nothing, including recording no undo entry.
        if (m_lDirectories.contains(directory)) {
            return;
        }

        // A directory that is added back is taken off the deleted objects so it is not deleted
        // when the library is saved.
        removeFromDeletedObjects(directory);

        if (isUndoSupported()) {
            undoableEditHappened(new AddDirectoryUndoable(iDirectory, directory));
        }

        // The directory role is set to LibraryPath before the directory joins the list.
        directory.setDirectoryRole("LibraryPath");
        m_lDirectories.add(iDirectory, directory);
        fireModelChangedEvent("ILibrary.DirectoryAdded", directory);
    }

    /**
     * Removes the Directory.
     * 
     * @param directory the Directory
     */
    public void removeDirectory(IDirectory directory) {

        if (!m_lDirectories.contains(directory)) {
            return;
        }

        addToDeletedObjects(directory);

        // The index is taken before removal so undo can reinsert the directory at the same
        // position.
        int iDirectory = m_lDirectories.indexOf(directory);
        m_lDirectories.remove(iDirectory);

        if (isUndoSupported()) {
            undoableEditHappened(new RemoveDirectoryUndoable(iDirectory, directory));
        }
        fireModelChangedEvent("ILibrary.DirectoryRemoved", directory);
    }

    /**
     * Gets the (IDirectory) directories.
     * 
     * @return the array of available IDirectory
     */
    public IDirectory [] getDirectories() {

        return (IDirectory []) m_lDirectories.toArray(new IDirectory [m_lDirectories.size()]);
    }

    /**
     * Adds the file.
     * 
     * @param file the file
     */
    public void addFile(IFile file) {

        addFile(m_lFiles.size(), file);
    }

    /**
     * Adds the file.
     * 
     * @param iFile the index insertion in the list
     * @param file the file
     */
    public void addFile(int iFile, IFile file) {

        if (m_lFiles.contains(file)) {
            return;
        }

        // The index must be between 0 and the list size, or the add throws.
        m_lFiles.add(iFile, file);
        fireModelChangedEvent("ILibrary.FileAdded", file);
        removeFromDeletedObjects(file);

        if (isUndoSupported()) {
            undoableEditHappened(new AddFileUndoable(iFile, file));
        }
    }

    /**
     * Removes the file.
     * 
     * @param file the file
     */
    public void removeFile(IFile file) {

        if (!m_lFiles.contains(file)) {
            return;
        }

        int iFile = m_lFiles.indexOf(file);
        m_lFiles.remove(iFile);
        fireModelChangedEvent("ILibrary.FileRemoved", file);
        // Removed files are recorded as deleted objects. addFile takes them back off.
        addToDeletedObjects(file);

        if (isUndoSupported()) {
            undoableEditHappened(new RemoveFileUndoable(iFile, file));
        }
    }

    /**
     * Gets the files.
     * 
     * @return the files
     */
    public IFile [] getFiles() {

        return (IFile []) m_lFiles.toArray(new IFile [m_lFiles.size()]);
    }

    /**
     * Gets the server library.
     * 
     * @return the server library
     */
    public ILibrary getServerLibrary() {

        return m_serverLibrary;
    }

    /**
     * Sets the server library.
     * 
     * @param library the new server library
     */
    public void setServerLibrary(ILibrary library) {

        if (m_serverLibrary == library) {
            return;
        }

        // The check uses exact case "REMOTE" and applies to clearing as well. The engine must be
        // set to REMOTE before any server library, including null, can be assigned or changed.
        if (!"REMOTE".equals(getEngine())) {
            throw new IllegalArgumentException(
                    "the engine of the library must be remote to assign a server library");
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetServerLibraryUndoable(m_serverLibrary, library));
        }

        m_serverLibrary = library;
        fireModelChangedEvent("ILibrary.ServerLibraryChanged", m_serverLibrary);
    }

    /**
     * This method checks if the library referencing the called object is a remote library or a local library referenced
     * by a remote library.
     * 
     * @return true, if is client library
     */
    public boolean isClientLibrary() {

        return m_serverLibrary != null;
    }

    /**
     * Get the Libname Statement.
     */
    public String getLibnameStatement() throws MdException, RemoteException {

        return getLibnameStatement(true);
    }

    /**
     * Get the Libname Statement.
     */
    public String getLibnameStatement(boolean generateFileNameForXML) throws MdException, RemoteException {

        OMRAdapter omr = new OMRAdapter(getModel(), Workspace.getMdFactory(), //$NON-NLS-1$
                "BaseLibrary:getLibnameStatement"); //$NON-NLS-1$

        SASLibrary mdoLibrary;

        // Undo recording is switched off while the OMR objects are populated, so building the
        // statement adds no edits to the undo history. The finally block restores the earlier
        // setting even when an error is thrown.
        boolean undoSupport = getModel().isUndoSupported();
        getModel().setUndoSupported(false);
        try {
            mdoLibrary = (SASLibrary) omr.acquireOMRObject(this);

            omr.populateFor(this);

            // populate the directories.
            for (int iDirectory = 0; iDirectory < m_lDirectories.size(); iDirectory++) {
                IDirectory directory = (IDirectory) m_lDirectories.get(iDirectory);
                omr.populateFor(directory);
            }

            // When generateFileNameForXML is false, an XML library is described without a file
            // name.
            return LibraryUtil.getAccessPath(mdoLibrary, generateFileNameForXML);

        } finally {
            omr.dispose();
            getModel().setUndoSupported(undoSupport);
        }

    }

    public boolean isCredentialPromptRequired() throws RemoteException, MdException {

        OMRAdapter omr = new OMRAdapter(getModel(), Workspace.getMdFactory(), //$NON-NLS-1$
                "BaseLibrary:getLibnameStatement"); //$NON-NLS-1$

        SASLibrary mdoLibrary;
        // Same pattern as getLibnameStatement: undo is turned off while the adapter populates the
        // library and restored in finally.
        boolean undoSupport = getModel().isUndoSupported();

        getModel().setUndoSupported(false);
        try {
            mdoLibrary = (SASLibrary) omr.acquireOMRObject(this);

            omr.populateFor(this);

            return LibraryUtil.isCredentialPromptRequired(mdoLibrary);

        } finally {
            omr.dispose();
            getModel().setUndoSupported(undoSupport);
        }

    }

    public PasswordAuthentication getPromptedCredentialsLibraryUserPass() throws RemoteException, MdException {

        OMRAdapter omr = new OMRAdapter(getModel(), Workspace.getMdFactory(), //$NON-NLS-1$
                "BaseLibrary:getLibnameStatement"); //$NON-NLS-1$

        SASLibrary mdoLibrary;
        // Same pattern as getLibnameStatement: undo is turned off while the adapter populates the
        // library and restored in finally.
        boolean undoSupport = getModel().isUndoSupported();

        getModel().setUndoSupported(false);
        try {
            mdoLibrary = (SASLibrary) omr.acquireOMRObject(this);

            omr.populateFor(this);

            return LibraryUtil.getPromptedCredentialsLibraryUserPass(mdoLibrary);

        } finally {
            omr.dispose();
            getModel().setUndoSupported(undoSupport);
        }
    }

    /**
     * Get the Libname Statement.
     */
    private String getLibnameStatement(SASLibrary mdoLibrary) throws RemoteException, MdException {

        return LibraryUtil.getAccessPath(mdoLibrary);
    }

    /**
     * Gets the libref.
     * 
     * @return the libref
     */
    public String getLibref() {

        return m_sLibref;
    }

    /**
     * Sets the libref.
     * 
     * @param libref the new libref
     */
    public void setLibref(String libref) {

        if (libref == null) {
            throw new IllegalArgumentException("Libref cannot be null.");
        }

        // Librefs are compared ignoring case, so changing "Mylib" to "MYLIB" is ignored: no undo
        // entry and no event.
        if (m_sLibref.equalsIgnoreCase(libref)) {
            return;
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetLibrefUndoable(m_sLibref, libref));
        }

        m_sLibref = libref;
        fireModelChangedEvent("ILibrary.LibrefChanged", null);
    }

    /**
     * Gets the engine.
     * 
     * @return the engine
     */
    public String getEngine() {

        return m_sEngine;
    }

    /**
     * Sets the engine.
     * 
     * @param engine the new engine
     */
    public void setEngine(String engine) {

        if (engine == null) {
            throw new IllegalArgumentException("Engine cannot be null.");
        }

        // Engines are compared ignoring case, so a change of case only does not rebuild the option
        // model or fire an event.
        if (m_sEngine.equalsIgnoreCase(engine)) {
            return;
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetEngineUndoable(m_sEngine, engine));
        }
        // the current DBMS type is looked up before the engine changes.
        getDBMSType();
        m_sEngine = engine;

        // If engine changes regenerate the option model
        try {
            // Errors from rebuilding the option model are only logged. The engine change still
            // completes and the event still fires.
            loadOptionModel();
        } catch (FileNotFoundException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (RemoteException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (ServerConnectionException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (ServiceException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (IOException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (ParserConfigurationException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (SAXException e) {
            ModelLogger.getDefaultLogger().error("", e);
        } catch (MdException e) {
            ModelLogger.getDefaultLogger().error("", e);
        }

        fireModelChangedEvent("ILibrary.EngineChanged", null);
    }

    /**
     * Gets the database schema used by the Library.
     * 
     * @return the library's schema
     */
    public IDatabaseSchema getDatabaseSchema() {

        return m_schema;
    }

    /**
     * Sets the database schema used by the Library.
     * 
     * @param schema the schema
     */
    public void setDatabaseSchema(IDatabaseSchema schema) {

        if (m_schema == schema) {
            return;
        }

        // The schema change and any edits made by the schema's setLibrary call are grouped into
        // one undo step. The finally block always closes the group.
        startCompoundUndoable();
        try {

            if (isUndoSupported()) {
                undoableEditHappened(new SetDatabaseSchemaUndoable(m_schema, schema));
            }

            m_schema = schema;

            // If the schema changes, reset the option model
            try {
                // Errors from rebuilding the option model are only logged. The schema is still set
                // and the event still fires.
                loadOptionModel();
            } catch (FileNotFoundException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (RemoteException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (ServerConnectionException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (ServiceException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (IOException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (ParserConfigurationException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (SAXException e) {
                ModelLogger.getDefaultLogger().error("", e);
            } catch (MdException e) {
                ModelLogger.getDefaultLogger().error("", e);
            }

            fireModelChangedEvent("ILibrary.DatabaseSchemaChanged", null);

            if (m_schema != null) { // change the current library not the previous one.
                m_schema.setLibrary(this);
            }
        } finally {
            endCompoundUndoable();
        }
    }

    public boolean isPreAssigned() {

        return m_bPreAssigned;
    }

    public void setIsPreAssigned(boolean isPreassigned) {

        // This change records no undo entry.
        if (m_bPreAssigned == isPreassigned) {
            return;
        }
        m_bPreAssigned = isPreassigned;
        fireModelChangedEvent("ILibrary:PreAssignedChanged", null);
    }

    /**
     * Gets the connection options for the remote library.
     * 
     * @return the connection options
     * @throws MdException
     * @throws RemoteException
     */
    public String getConnectionOptions() throws MdException, RemoteException {

        OMRAdapter omr = new OMRAdapter(getModel(), Workspace.getMdFactory(), //$NON-NLS-1$
                "getConnectionOptions");//$NON-NLS-1$

        try {
            SASLibrary mdoLibrary = (SASLibrary) omr.acquireOMRObject(this);
            // The library is read from metadata to a depth of 8 associations, so the connection
            // options reached through the library connection are available.
            mdoLibrary = (SASLibrary) Workspace.getMdFactory().getOMIUtil()
                    .getMetadataAllDepths(mdoLibrary, null, null, "", 8); //$NON-NLS-1$
            return LibraryUtil.getConnectionOptions(mdoLibrary);

        } finally {
            omr.dispose();
        }

    }

    /**
     * Gets a list of options.
     * 
     * @return the list of option properties
     */
    public List getOptionsList() {

        return m_options;
    }

    /**
     * Clear options.
     */
    public void clearOptions() {

        // Options are removed from the end backwards so that removing one does not shift the
        // indices still to be visited.
        for (int i = m_options.size() - 1; i >= 0; i--) {
            ModelLogger.getDefaultLogger().debug("Remove option " + m_options.get(i) + " .. " + i); //$NON-NLS-1$
            removeOption((IProperty) m_options.get(i)); // remove the last element
        }
        ModelLogger.getDefaultLogger().debug("option size.................." + m_options.size()); //$NON-NLS-1$
    }

    /**
     * Adds a library option.
     * 
     * @param property the option property
     */
    public void addOption(IProperty property) {

        if (m_options.contains(property)) {
            return;
        }
        // A null option can be added. In that case it gets no listener and is not taken off the
        // deleted objects.
        if (property != null) {
            removeFromDeletedObjects(property);
            property.addNotifyListener(this);
        }
        if (isUndoSupported()) {
            undoableEditHappened(new OptionAddedUndoable(property));
        }
        m_options.add(property);
        fireModelChangedEvent("ILibrary:PropertyAdded", property);
    }

    /**
     * Removes a library option.
     * 
     * @param property the option property
     */
    public void removeOption(IProperty property) {

        // indexOf finds the first equal entry. addOption prevents duplicates, so there is only
        // one.
        int index = m_options.indexOf(property);

        if (index == -1) {
            return;
        }

        if (property != null) {
            addToDeletedObjects(property);
            property.removeNotifyListener(this);
        }

        if (isUndoSupported()) {
            undoableEditHappened(new OptionRemovedUndoable(property));
        }
        m_options.remove(index);

        fireModelChangedEvent("ILibrary:PropertyRemoved", property);
    }

    /**
     * Search the property by name.
     */
    public IProperty findOption(String name) {

        IProperty[] opts = getOptions();
        for (IProperty property : opts) {
            // The search ignores case and includes connection options. An option whose name is
            // null would fail here.
            if (property.getPropertyName().equalsIgnoreCase(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * Gets the first directory, if any is defined.
     */
    public String getFirstDirectory() {

        IDirectory [] oDirectories = getDirectories();
        String sDirectory = ""; //$NON-NLS-1$
        // An empty string is returned when there are no directories.
        if (oDirectories.length > 0) {
            sDirectory = oDirectories[0].getDirectoryName();
        }
        return sDirectory;
    }

    /**
     * Gen access path temporary.
     * 
     * @param targetTable the target table
     * @param codeSegment the code segment
     * @return the i code segment
     * @throws RemoteException the remote exception
     * @throws MdException the md exception
     * @throws BadServerDefinitionException the bad server definition exception
     * @throws BadLibraryDefinitionException the bad library definition exception
     * @throws ServerException
     */
    private ICodeSegment genAccessPathTemporaryDbmstemp(IPhysicalTable targetTable, ICodeSegment codeSegment)
            throws RemoteException, MdException, BadServerDefinitionException, BadLibraryDefinitionException,
            CodegenException, ServerException {
        genAccessPathTemporary(targetTable, codeSegment, "", true, true);
        return codeSegment;
    }

    /**
     * Gen access path temporary.
     * 
     * @param targetTable the target table
     * @param codeSegment the code segment
     * @param connectionValue the connection value
     * @param overrideExisting alter connection alias
     * @return the i code segment
     * @throws RemoteException the remote exception
     * @throws MdException the md exception
     * @throws BadServerDefinitionException the bad server definition exception
     * @throws BadLibraryDefinitionException the bad library definition exception
     * @throws ServerException
     */
    public ICodeSegment genAccessPathTemporary(IPhysicalTable targetTable, ICodeSegment codeSegment,
            String connectionValue, boolean overrideExisting) throws RemoteException, MdException,
            BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException {
        genAccessPathTemporary(targetTable, codeSegment, connectionValue, overrideExisting, false);
        return codeSegment;
    }

    protected ICodeSegment genAccessPathTemporary(IPhysicalTable targetTable, ICodeSegment codeSegment,
            String connectionValue, boolean overrideExisting, boolean dbmstemp) throws RemoteException, MdException,
            BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException {
        // The statement is built for the library the target table uses for code generation on the
        // segment's current server. That library need not be this one, so every option and
        // connection lookup below goes through oLibrary.
        ILibrary oLibrary = targetTable.getCodeGenLibrary(codeSegment.getCurrentServer());
        MdFactory factory = Workspace.getWorkspace().getMdObjectFactory();
        // Metadata objects created while building the statement live only in this temporary store.
        // The finally block disposes of it, so nothing created here is kept.
        MdObjectStore store = factory.createObjectStore(null, "AbstractSCDTransform: Store");
        try {
            // check the connection option of the target library
            String engine = oLibrary.getEngine();
            SASLibrary sasLibrary = null;
            // In dbmstemp mode the CONNECTION option is forced to GLOBAL instead of using the
            // caller's connection value.
            if (dbmstemp) {
                sasLibrary = addTempProperties(factory, store, oLibrary, overrideExisting);
            } else {
                sasLibrary = addConnectionOption(factory, store, oLibrary, connectionValue, overrideExisting);
            }
            String libRef = oLibrary.getLibref();
            // The statement is read from the store-built SASLibrary, which carries any added
            // connection properties, and not from the saved library metadata.
            String code = (getLibnameStatement(sasLibrary));
            if (dbmstemp) {
                // The engine name is compared case-sensitively by prefix, so any engine whose name
                // starts with "DB2" takes this branch.
                if (engine.startsWith("DB2")) {
                    // point the schema connection option at the SESSION schema
                    String schemaName = targetTable.getDBMSType().getSchemaName(codeSegment.getCurrentServer(),
                            targetTable, false);

                    String schemaOld = "SCHEMA=" + schemaName;
                    String schemaNew = "SCHEMA=SESSION";
                    // Every "SCHEMA=<name>" in the statement is switched to the SESSION schema, so
                    // DB2 temporary tables are created there. The schema name is used as a regular
                    // expression, and only text that matches it exactly after "SCHEMA=" is
                    // rewritten.
                    code = code.replaceAll(schemaOld, schemaNew);

                }

                codeSegment.addCommentLine("Generate the temporary table libname statement");
                // The first match of the libref is taken to be the one right after the libname
                // keyword, so "libname TGT oracle ...;" becomes "libname etlstmp oracle ...;". The
                // libref is used as a regular expression here, so characters that have a meaning
                // in a regex take that meaning.
                code = code.replaceFirst(libRef, "etlstmp");

                int lastSemiColon = code.lastIndexOf(";");
                StringBuffer sbCode = new StringBuffer();
                sbCode.append(code);

                if (targetTable.getDBMSType().getDBMSTypeName().equals("SAS SPDS")) {
                    // A replace whose start equals its end inserts text, so the option lands just
                    // before the final semicolon: "libname etlstmp spds ...;" becomes "libname
                    // etlstmp spds ... TEMP=YES;". The generated statement is expected to contain
                    // at least one semicolon.
                    sbCode.replace(lastSemiColon, lastSemiColon, " TEMP=YES");
                } else {
                    // Every DBMS type other than the one named SAS SPDS gets DBMSTEMP=YES inserted
                    // in the same place, before the last semicolon.
                    sbCode.replace(lastSemiColon, lastSemiColon, " DBMSTEMP=YES");
                }

                code = sbCode.toString();
            }
            codeSegment.addSourceCode(code + "\n");
        } finally {
            store.dispose();
        }

        return codeSegment;

    }

    /**
     * Adds the connection option.
     * 
     * @param factory the factory
     * @param store the store
     * @param oLibrary the library
     * @param connectionValue the connection value
     * @param overrideExisting the override the "CONNECTION=" value
     */
    private SASLibrary addConnectionOption(MdFactory factory, MdObjectStore store, ILibrary oLibrary,
            String connectionValue, boolean overrideExisting) throws MdException, RemoteException {
        // check the connection option of the target library
        String connPropName = "CONNECTION";
        String connGrpPropName = "CONNECTION_GROUP";
        List existingProps = oLibrary.getOptionsList();
        boolean hasConnection = false;
        boolean hasConnectionGroup = false;
        for (int i = 0; i < existingProps.size(); i++) {
            IProperty prop = (IProperty) existingProps.get(i);
            if ("CONNECTION".equalsIgnoreCase(prop.getPropertyName())) {
                hasConnection = true;
            }
            if ("CONNECTION_GROUP".equalsIgnoreCase(prop.getPropertyName())) {
                hasConnectionGroup = true;
            }
        }

        // Compute the FQID of the Target Library connection.
        ISASClientConnection connection = oLibrary.getLibraryConnection();
        // check if Connection Group is required
        String engine = oLibrary.getEngine();
        SASLibrary sasLibrary = (SASLibrary) factory.createComplexMetadataObject(store, oLibrary.getName(),
                oLibrary.getOMRType(), oLibrary.getID());
        sasLibrary = (SASLibrary) Workspace.getMdFactory().getOMIUtil()
                .getMetadataAllDepths(sasLibrary, null, null, "", 8); //$NON-NLS-1$
        SASClientConnection sasConnection = (SASClientConnection) factory.createComplexMetadataObject(store,
                connection.getName(), connection.getOMRType(), connection.getID());
        sasConnection = (SASClientConnection) Workspace.getMdFactory().getOMIUtil()
                .getMetadataAllDepths(sasConnection, null, null, "", 8); //$NON-NLS-1$
        // New properties are created in the repository of the library's connection.
        String fqid = sasConnection.getRepositoryID();
        // A CONNECTION property is added only when the library has none, or when the caller asks
        // to override the existing one. The lookup of existing options ignores case.
        if (!hasConnection || overrideExisting) {
            Property connProp = (Property) Workspace.getMdFactory().createComplexMetadataObject(store,
                    "Type of connection", "Property", fqid);
            PropertyType propType = (PropertyType) Workspace.getMdFactory().createComplexMetadataObject(store, "Srring",
                    "PropertyType", fqid);
            propType.setSQLType(java.sql.Types.VARCHAR);
            connProp.setOwningType(propType);
            connProp.setPropertyName(connPropName);
            connProp.setDelimiter("=");
            connProp.setDefaultValue(connectionValue);
            connProp.setSQLType(java.sql.Types.VARCHAR);
            connProp.setAssociatedObject(sasConnection);
        }

        // Only the INFORMIX engine (matched ignoring case) gets a CONNECTION_GROUP, defaulting to
        // ETLSGRP. An existing group option is never overridden.
        if ("INFORMIX".equalsIgnoreCase(engine)) {
            if (!hasConnectionGroup) {
                Property connGrpProp = (Property) Workspace.getMdFactory().createComplexMetadataObject(store,
                        "Connection group name", "Property", fqid);
                PropertyType propGrpType = (PropertyType) Workspace.getMdFactory().createComplexMetadataObject(store,
                        "Srring", "PropertyType", fqid);
                propGrpType.setSQLType(java.sql.Types.VARCHAR);
                connGrpProp.setOwningType(propGrpType);
                connGrpProp.setPropertyName(connGrpPropName);
                connGrpProp.setDelimiter("=");
                connGrpProp.setDefaultValue("ETLSGRP");
                connGrpProp.setAssociatedObject(sasConnection);
            }
        }
        return sasLibrary;
    }

    /**
     * Same as addConnectionOption, except that the CONNECTION value is fixed to GLOBAL for
     * temporary-table libnames.
     */
    private SASLibrary addTempProperties(MdFactory factory, MdObjectStore store, ILibrary oLibrary,
            boolean overrideExisting) throws MdException, RemoteException {
        // check the connection option of the target library
        String connPropName = "CONNECTION";
        String connGrpPropName = "CONNECTION_GROUP";
        List existingProps = oLibrary.getOptionsList();
        boolean hasConnection = false;
        boolean hasConnectionGroup = false;
        for (int i = 0; i < existingProps.size(); i++) {
            IProperty prop = (IProperty) existingProps.get(i);
            if ("CONNECTION".equalsIgnoreCase(prop.getPropertyName())) {
                hasConnection = true;
            }
            if ("CONNECTION_GROUP".equalsIgnoreCase(prop.getPropertyName())) {
                hasConnectionGroup = true;
            }
        }

        // Compute the FQID of the Target Library connection.
        ISASClientConnection connection = oLibrary.getLibraryConnection();
        // check if Connection Group is required
        String engine = oLibrary.getEngine();
        SASLibrary sasLibrary = (SASLibrary) factory.createComplexMetadataObject(store, oLibrary.getName(),
                oLibrary.getOMRType(), oLibrary.getID());
        sasLibrary = (SASLibrary) Workspace.getMdFactory().getOMIUtil()
                .getMetadataAllDepths(sasLibrary, null, null, "", 8); //$NON-NLS-1$
        SASClientConnection sasConnection = (SASClientConnection) factory.createComplexMetadataObject(store,
                connection.getName(), connection.getOMRType(), connection.getID());
        sasConnection = (SASClientConnection) Workspace.getMdFactory().getOMIUtil()
                .getMetadataAllDepths(sasConnection, null, null, "", 8); //$NON-NLS-1$
        String fqid = sasConnection.getRepositoryID();
        // Same rule as addConnectionOption: a CONNECTION property is added only when absent or
        // when overriding, but here its value is always GLOBAL.
        if (!hasConnection || overrideExisting) {
            Property connProp = (Property) Workspace.getMdFactory().createComplexMetadataObject(store,
                    "Type of connection", "Property", fqid);
            PropertyType propType = (PropertyType) Workspace.getMdFactory().createComplexMetadataObject(store, "Srring",
                    "PropertyType", fqid);
            propType.setSQLType(java.sql.Types.VARCHAR);
            connProp.setOwningType(propType);
            connProp.setPropertyName(connPropName);
            connProp.setDelimiter("=");
            connProp.setDefaultValue("GLOBAL");
            connProp.setSQLType(java.sql.Types.VARCHAR);
            connProp.setAssociatedObject(sasConnection);
        }

        if ("INFORMIX".equalsIgnoreCase(engine)) {
            if (!hasConnectionGroup) {
                Property connGrpProp = (Property) Workspace.getMdFactory().createComplexMetadataObject(store,
                        "Connection group name", "Property", fqid);
                PropertyType propGrpType = (PropertyType) Workspace.getMdFactory().createComplexMetadataObject(store,
                        "Srring", "PropertyType", fqid);
                propGrpType.setSQLType(java.sql.Types.VARCHAR);
                connGrpProp.setOwningType(propGrpType);
                connGrpProp.setPropertyName(connGrpPropName);
                connGrpProp.setDelimiter("=");
                connGrpProp.setDefaultValue("ETLSGRP");
                connGrpProp.setAssociatedObject(sasConnection);
            }
        }
        return sasLibrary;
    }

    /**
     * Gets the options.
     * 
     * @return the options
     */
    public IProperty [] getOptions() {

        List opts = new ArrayList(getOptionsList());
        
        ISASClientConnection conn = getLibraryConnection();
        if (conn != null) {
            opts.addAll(conn.getOptionsList());
        }
        
        return (IProperty []) opts.toArray(new IProperty [opts.size()]);
    }

    /**
     * Gets the table libname options for a dataset
     * 
     * @return the table libname options collection
     */
    public PhysicalTablePromptModelCollection getTableOptionCollection(IObject newOwner) throws IOException,
        ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException,
        ServiceException, MdException {
        // The model is built lazily on first use. If the library has no DBMS type, the model is
        // still null after loading and the copy call below cannot succeed.
        if (m_optionModel == null) {
            loadOptionModel();
        }
        // Each caller gets its own copy owned by newOwner, so editing a dataset's options never
        // changes the library's template model.
        return (PhysicalTablePromptModelCollection) m_optionModel.copy(newOwner);
    }

    /**
     * Sets the table libname options for a dataset
     */
    protected void setTableOptionCollection(PhysicalTablePromptModelCollection modelCollection) {
        if (m_optionModel == modelCollection) {
            return;
        }

        // A replaced collection is kept in the deleted list, with no duplicates, so it can be
        // disposed of later. It is not disposed of right away.
        if (m_optionModel != null && !m_lstDeletedModels.contains(m_optionModel)) {
            m_lstDeletedModels.add(m_optionModel);
        }

        m_optionModel = modelCollection;

        // If a collection from the deleted list is set again, it is taken back out of that list so
        // it is not disposed of while in use.
        if (m_lstDeletedModels.contains(m_optionModel)) {
            m_lstDeletedModels.remove(m_optionModel);
        }
        fireModelChangedEvent("ILibrary:OptionModelChanged", m_optionModel);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IDataObject#dispose ()
     */
    public void dispose() {

        super.dispose();
        // The current model and every replaced model are disposed of here. Models in the deleted
        // list are never disposed of anywhere else.
        if (m_optionModel != null) {
            m_optionModel.dispose();
            m_optionModel = null;
        }

        IPromptModelCollection[] models = (IPromptModelCollection[]) m_lstDeletedModels
        .toArray(new IPromptModelCollection[m_lstDeletedModels.size()]);

        for (int i = 0; i < models.length; i++) {
            models[i].dispose();
        }
    }

    /**
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws FileNotFoundException
     * @throws MdException
     * @throws ServiceException
     * @throws ServerConnectionException
     * @throws RemoteException
     */
    protected void loadOptionModel() throws IOException, ParserConfigurationException, SAXException,
            FileNotFoundException, RemoteException, MdException, ServerConnectionException, ServiceException {
        // The changed flag is saved and then restored in the finally block, so rebuilding the
        // option model never marks the library as modified, even when loading fails.
        boolean bChanged = isChanged();

        try {
            // Clearing the model first moves the old collection to the deleted list, where
            // dispose() will release it. If no DBMS type is found, the model stays null.
            setTableOptionCollection(null);
            IDBMSType dbms = getDBMSType();
            if (dbms != null) {
                PhysicalTablePromptModelCollection model = dbms.getTableOptionCollectionInstance(getModel(), this);
                // now let's populate the table collection with the option values.
                IProperty[] props = getOptions();
                for (int i = 0; i < props.length; i++) {
                    // Option values come from each property's default value.
                    model.setOptionValue(props[i].getPropertyName(), props[i].getDefaultValue());
                }
                setTableOptionCollection(model);
            }
        } finally {
            setChanged(bChanged);
        }
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {

        // The base state is loaded first. The setters below record undo edits and fire events as
        // usual, and the changed flag is cleared at the end.
        super.loadFromOMR(omr);
        SASLibrary mdoLibrary = (SASLibrary) omr.acquireOMRObject(this);

        setLibref(mdoLibrary.getLibref());
        // The engine must be set before the members are read, because the server library is
        // accepted only when the engine is REMOTE.
        setEngine(mdoLibrary.getEngine());
        // The metadata flags are integers, and 1 means true.
        setIsPreAssigned(mdoLibrary.getIsPreassigned() == 1);

        // refresh the attached libraryConnection.
        SASClientConnection conn = mdoLibrary.getLibraryConnection();
        // A missing connection clears the one held before.
        setLibraryConnection(conn != null ? (ISASClientConnection) omr.acquireObject(conn) : null);

        // dbmslibname
        setIsDBMSLibname(mdoLibrary.getIsDBMSLibname() == 1);

        // servers
        m_servers.clear();
        List servers = mdoLibrary.getDeployedComponents();
        int size = servers.size();
        for (int i = 0; i < size; i++) {
            DeployedComponent comp = (DeployedComponent) servers.get(i);
            // A server already in the model is reused. Otherwise it is acquired through the
            // adapter.
            IPersistableObject p = (IPersistableObject) getModel().getObject(comp.getFQID());

            if (p == null) {
                p = (IPersistableObject) omr.acquireObject(comp);
            }

            m_servers.add(p);
        }

        // used by packages
        m_usedPackages.clear();
        List packages = mdoLibrary.getUsedByPackages();
        int sizePkgs = packages.size();
        for (int i = 0; i < sizePkgs; i++) {
            DeployedDataPackage comp = (DeployedDataPackage) packages.get(i);
            IPersistableObject p = (IPersistableObject) omr.acquireObject(comp);
            m_usedPackages.add(p);
        }

        // Directories and files are cleared directly, without undo entries, and then added again
        // through the add methods.
        m_lDirectories.clear();
        m_lFiles.clear();
        // database schema, directories and files
        IDatabaseSchema schema = null;

        List usingPackages = mdoLibrary.getUsingPackages();
        for (int i = 0; i < usingPackages.size(); i++) {

            DeployedDataPackage comp = (DeployedDataPackage) usingPackages.get(i);
            if (comp instanceof DatabaseSchema) {
                IDatabaseSchema p = (IDatabaseSchema) omr.acquireObject(comp);
                // Only the first DatabaseSchema package becomes the library's schema. Any others
                // are acquired but ignored.
                if (schema == null) {
                    schema = p;
                }
            } else if (comp instanceof Directory) {
                IDirectory d = (IDirectory) omr.acquireObject(comp);
                addDirectory(d);
            } else if (comp instanceof File) {
                IFile f = (IFile) omr.acquireObject(comp);
                addFile(f);
            } else if (comp instanceof SASLibrary && "REMOTE".equals(getEngine())) {
                ILibrary lib = (ILibrary) omr.acquireObject(comp);
                setServerLibrary(lib);
            }
        }
        // A null schema here clears any schema set before.
        setDatabaseSchema(schema);

        // options
        clearOptions();
        List props = mdoLibrary.getProperties();
        int pSize = props.size();
        for (int i = 0; i < pSize; i++) {
            Property mdProperty = (Property) props.get(i);
            // A property already in the model is reloaded in place, so the same object is kept.
            // Otherwise it is acquired new.
            IProperty property = (IProperty) getModel().getObject(mdProperty.getFQID());
            if (property == null) {
                property = (IProperty) omr.acquireObject(mdProperty);
            } else {
                property.loadFromOMR(omr);
            }
            addOption(property);
        }

        // Marks the library as matching metadata after the setters above have marked it changed.
        setChanged(false); // Object up-to-date
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {

        // An unchanged library is not written at all, and the associated objects are not saved
        // either.
        if (!isChanged()) {
            return;
        }

        super.saveToOMR(omr);
        SASLibrary mdoLibrary = (SASLibrary) omr.acquireOMRObject(this);

        mdoLibrary.setIsPreassigned(m_bPreAssigned ? 1 : 0);
        mdoLibrary.setEngine(m_sEngine);
        mdoLibrary.setLibref(m_sLibref);
        mdoLibrary.setIsDBMSLibname(isDBMSLibname() ? 1 : 0);
        
        ISASClientConnection libraryConnection = getLibraryConnection();
        
        List libConnections = mdoLibrary.getLibraryConnections();
        // Each association list is cleared and rebuilt from the model, so links removed in the
        // model are removed from metadata.
        libConnections.clear();
        if (libraryConnection != null) {
            libConnections.add(omr.acquireOMRObject(libraryConnection));
        }
        

        // this is the library package
        List usingPackages = mdoLibrary.getUsingPackages();
        usingPackages.clear();

        IFile [] files = getFiles();
        for (int i = 0; i < files.length; i++) {
            usingPackages.add(omr.acquireOMRObject(files[i]));
        }
        ILibrary serverLibrary = getServerLibrary();
        if (serverLibrary != null) {
            usingPackages.add(omr.acquireOMRObject(serverLibrary));
        }
        
        IDirectory[] directory = getDirectories();
        for(int i=0;i<directory.length;i++){
            // Each directory is saved before it is linked, so the link refers to its current
            // state.
            directory[i].saveToOMR(omr);
            usingPackages.add(omr.acquireOMRObject(directory[i]));
        }

        List usedByPackages = mdoLibrary.getUsedByPackages();
        usedByPackages.clear();
        IPersistableObject[] usedPkgs = getUsedPackages();
        for (int i = 0; i < usedPkgs.length; i++) {
            usedByPackages.add(omr.acquireOMRObject(usedPkgs[i]));
        }

        List servers = mdoLibrary.getDeployedComponents();
        servers.clear();
        IServer[] iServer = getServers();
        for (int i = 0; i < iServer.length; i++) {
            servers.add(omr.acquireOMRObject(iServer[i]));
        }

        IDatabaseSchema schema = getDatabaseSchema();
        // The schema is saved but not added to UsingPackages here.
        if (schema != null) {
            schema.saveToOMR(omr);
        }
        setChanged(false); // Object up-to-date
    }

    public Map getOMRLoadTemplateMap() {

        // LibraryConnection is the library's connection.
        // DeployedComponents are the servers of the library.
        // UsedByPackages are the library server packages.
        // UsingPackages are the members of the library.
        Map map = super.getOMRLoadTemplateMap();
        // The base map must already contain a SASLibrary entry, which these associations are
        // appended to.
        List lAssociations = (List) map.get("SASLibrary");
        lAssociations.add("LibraryConnection");
        lAssociations.add("DeployedComponents");
        lAssociations.add("UsedByPackages");
        lAssociations.add("UsingPackages");
        return map;
    }

    public Map getOMRCheckOutTemplateMap() {

        return null;
    }

    public Map getOMRCopyTemplateMap() {

        return null;
    }

    public Map getOMRExportTemplateMap() {

        return null;
    }

    public String getOMRType() {

        return "SASLibrary";
    }

    public String getPublicType() {

        return "Library";
    }

    public UsageVersion getArchitectureVersionNumber() {

        return new UsageVersion(1, 0);
    }

    public IDBMSType getDBMSType() {
        // The type is computed each time from the current engine and connection.
        return DBMSTypeFactory.getInstance().getDBMSType(this);
    }

    /**
     * Gets the DBMS product name depending on the engine and library connection properties (if existing).
     */
    public String getDBMSProductName() throws BadLibraryDefinitionException {

        return DBMSTypeFactory.getInstance().getDBMSProductName(this);
    }

    public IServer[] getServers() {

        return (IServer []) m_servers.toArray(new IServer [m_servers.size()]);
    }

    public IPersistableObject[] getUsedPackages() {

        return (IPersistableObject []) m_usedPackages.toArray(new IPersistableObject [m_usedPackages.size()]);
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment) throws MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException {

        return getAccessPath(environment, true);
    }

    /**
     * Checks if is complete.
     * 
     * @return true, if is complete
     */
    public boolean isComplete() {

        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.ICompleteness#getDatabaseServer()
     */
    public IServer getDatabaseServer() {
        ISASClientConnection connection = getLibraryConnection();
        if (connection != null) {
            return connection.getServer();
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.ICompleteness#getReasonsIncomplete()
     */
    public List getReasonsIncomplete() {

        List reasons = new ArrayList();
        // Share servers are reported only for libraries that are not pre-assigned, matching the
        // rule in getAccessPath.
        if (!isPreAssigned()) {
            IServer[] lServers = getServers();
            for (int i = 0; i < lServers.length; i++) {
                IServer iSC = lServers[i];
                if (iSC.getClassIdentifier().equals("SHARE")) {
                    reasons.add(MessageFormat.format(RB.getStringResource("BaseLibrary.CannotAssignShare.msg.txt"),
                            new Object[] { getName() }));
                }
            }

        }
        return reasons;
    }

    /**
     * Gets the code to assign the library
     */
    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros)
            throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException {

        return getAccessPath(environment, generateStatusMacros, null);
    }

    /**
     * Gets the code to assign the library
     */
    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros,
            Map additionalRemoteMacros) throws MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException {

        return getAccessPath(environment, generateStatusMacros, additionalRemoteMacros, false, false);
    }

    /**
     * Gets the code to assign the library
     */
    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros,
            Map additionalRemoteMacros, boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics)
            throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException {
        return getAccessPath(environment, generateStatusMacros, additionalRemoteMacros, generatePerformanceStatistics,
                generateTablePerformanceStatistics, true);
    }

    /**
     * Gets the code to assign the library.
     * 
     * @param environment
     * @param generateStatusMacros
     * @param additionalRemoteMacros
     * @param generatePerformanceStatistics
     * @param generateTablePerformanceStatistics
     * @param generateFileNameForXML whether a filename should be generated for an XML library
     * @return
     * @throws MdException
     * @throws RemoteException
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     */
    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros,
            Map additionalRemoteMacros, boolean generatePerformanceStatistics,
            boolean generateTablePerformanceStatistics, boolean generateFileNameForXML) throws MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException {

        ICodeSegment codeSegment = new CodeSegment(environment, this);

        // A pre-assigned library generates no code at all, and the result is then an empty code
        // segment.
        if (!isPreAssigned()) {
            codeSegment.addCommentLine(MessageFormat.format(RB.getStringResource("BaseLibrary.LibnameComment.msg.txt"),
                    new Object[] { getName() }));

            IServer[] lServers = getServers();
            for (int i = 0; i < lServers.length; i++) {
                IServer iSC = lServers[i];
                // A library deployed on a server with class identifier SHARE cannot be assigned
                // directly, so code generation stops with BadLibraryDefinitionException.
                if (iSC.getClassIdentifier().equals("SHARE")) {
                    throw new BadLibraryDefinitionException(MessageFormat.format(RB
                            .getStringResource("BaseLibrary.CannotAssignShare.msg.txt"), new Object[] { getName() }));
                }
            }

            // Find the best server
            IServer server = environment.getCurrentServer();
            IServer iServer = getBestServer(server);

            ModelLogger.getDefaultLogger().debug("Selected Library: " + getName()); //$NON-NLS-1$

            // If there is a server, submit code (otherwise put it in the current segment)
            boolean isLocal = ObjectComparator.isEqual(iServer, server);
            if (!isLocal) {
                ISASClientConnection clientConnection = iServer.getConnectClient();
                if (clientConnection == null) {
                    throw new BadServerDefinitionException(MessageFormat.format(RB
                            .getStringResource("Connect.MissingConnection.txt"), new String[] { iServer.getName() })); //$NON-NLS-1$
                }

                // Sign-on code is emitted only once per server in a given environment. Later
                // libraries on the same server reuse the cached session.
                if (!environment.isOnSignonCache(iServer)) {
                    clientConnection.genAccessCode(codeSegment).addSourceCode("\n"); //$NON-NLS-1$
                    environment.addToSignonCache(iServer);
                }
                if (generateStatusMacros) {
                    codeSegment.addSourceCode(codeSegment.getReturnCodeRemoteSetup(clientConnection,
                            additionalRemoteMacros, false)).addSourceCode("\n"); //$NON-NLS-1$
                }
                codeSegment.addSourceCode(
                        codeSegment.getRemoteMacroVariablesSetup(environment.getRemoteMacroVariables(), clientConnection
                                .getHostName())).addSourceCode("\n"); //$NON-NLS-1$

                // The remote submit is opened with sysrputsync = yes. The remote macro opened
                // below must be closed before genEndSubmit is called.
                clientConnection.genStartSubmit("sysrputsync = yes", codeSegment, generateStatusMacros,
                        generatePerformanceStatistics, generateTablePerformanceStatistics).addSourceCode("\n") //$NON-NLS-1$
                .indent();
                // The libname statement runs inside the etls_remoteMacro macro. The two indent
                // calls here are matched by the two unIndent calls when the block is closed.
                codeSegment.addSourceCode("%macro etls_remoteMacro;").addSourceCode("\n").indent(); //$NON-NLS-1$
            }

            // A file name is generated when the model is not using web streams, or whenever the
            // caller asks for one.
            codeSegment.addSourceCode(getLibnameStatement(!(getModel().isUsingWebStreams()) || generateFileNameForXML));
            if (generateStatusMacros) {
                // The library return code is recorded from &syslibrc right after the libname
                // statement.
                codeSegment.addSourceCode(codeSegment.getRCSetCall("&syslibrc", true));
            }

            if (!isLocal) {
                if (generateStatusMacros) {
                    // The remote return-code ending must come before the macro is closed, so it
                    // runs inside the remote block.
                    codeSegment.addSourceCode(codeSegment.getReturnCodeRemoteEnding(false)).addSourceCode("\n"); //$NON-NLS-1$
                }

                ISASClientConnection clientConnection = iServer.getConnectClient();
                codeSegment.unIndent().addSourceCode("%mend etls_remoteMacro;").addSourceCode("\n\n").addSourceCode( //$NON-NLS-1$
                        "%etls_remoteMacro;").addSourceCode("\n\n").unIndent(); //$NON-NLS-1$
                clientConnection.genEndSubmit(codeSegment);
            }
        }

        return codeSegment.getGeneratedCode();
    }

    /**
     * Gets the code to assign the library.
     * 
     * @param codeSegment the code segment
     */
    public ICodeSegment genAccessPath(ICodeSegment codeSegment) throws MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException {

        return genAccessPath(codeSegment, true);
    }

    /**
     * Gets the code to assign the library.
     * 
     * @param codeSegment the code segment
     * @param generateStatusMacros the generate status macros
     */
    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros) throws MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException {

        return genAccessPath(codeSegment, generateStatusMacros, null);
    }

    /**
     * Gets the code to assign the library.
     * 
     * @param codeSegment the code segment
     * @param generateStatusMacros the generate status macros
     * @param additionalRemoteMacros the additional remote macros
     */
    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
            Map additionalRemoteMacros) throws MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException {

        return genAccessPath(codeSegment, generateStatusMacros, additionalRemoteMacros, false, false);
    }

    /**
     * Gets the code to assign the library.
     * 
     * @param codeSegment the code segment
     * @param generateStatusMacros the generate status macros
     * @param additionalRemoteMacros the additional remote macros
     * @param generatePerformanceStatistics the generate performance statistics
     * @param generateTablePerformanceStatistics the generate table performance statistics
     */
    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
            Map additionalRemoteMacros, boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics)
            throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException {
        return genAccessPath(codeSegment, generateStatusMacros, additionalRemoteMacros, generatePerformanceStatistics,
                generateTablePerformanceStatistics, true);
    }

    /**
     * Gets the code to assign the library.
     * 
     * @param codeSegment
     * @param generateStatusMacros
     * @param additionalRemoteMacros
     * @param generatePerformanceStatistics
     * @param generateTablePerformanceStatistics
     * @param generateFileNameForXML
     * @return
     * @throws MdException
     * @throws RemoteException
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     */
    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
            Map additionalRemoteMacros, boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics,
            boolean generateFileNameForXML) throws MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException {

        ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment();

        // If the library wasn't already assigned, assign.
        if (!environment.isOnLibraryContextList(this)) {
            codeSegment.addSourceCode(getAccessPath(environment, generateStatusMacros, additionalRemoteMacros,
                    generatePerformanceStatistics, generateTablePerformanceStatistics, generateFileNameForXML));
        }

        environment.addLibraryToContextList(this);

        return codeSegment;
    }

    /**
     * This methods searches in the library servers list if it does exist or not the iDefaultServer. If the default
     * server is found then it returns it directly otherwise it looks for a server that has a logical SAS server as a
     * sub component and returns the first one found. If none is found, a BadServerDefinitionException is thrown.
     */
    public IServer getBestServer(IServer iDefaultServer) throws BadServerDefinitionException {

        IServer[] lDeps = getServers();
        // A library with no deployed servers is treated as available on the default server, and
        // that server is returned unchanged.
        if (lDeps.length == 0) {
            return iDefaultServer;
        }
        // The logical search, looking for the current server
        for (int i = 0; i < lDeps.length; i++) {
            if (ObjectComparator.isEqual(lDeps[i], iDefaultServer)) {
                return lDeps[i];
            }
        }

        // The search looking for a server with a logical SAS server sub component
        for (int i = 0; i < lDeps.length; i++) {
            IServer[] lLogicals = lDeps[i].getSubComponents();
            for (int j = 0; j < lLogicals.length; j++) {
                IServer iLS = lLogicals[j];
                // The sub-component's class identifier is compared ignoring case. The first
                // deployed server that has such a sub-component wins.
                if (iLS.getClassIdentifier().equalsIgnoreCase("028e4060-d545-11d5-880d-aa0004006d06")) {
                    return lDeps[i]; // return the physical server.
                }
            }
        }

        // This is reached only when servers exist but none matches either search.
        throw new BadServerDefinitionException(MessageFormat.format(RB
                .getStringResource("BaseLibrary.BadServerDefinition.txt"), new Object[] { getName() })); //$NON-NLS-1$

    }

    /**
     * Gets the library to use for the given server. If the library is only available through shared servers, a
     * remote library from the used packages is returned.
     * 
     * @param iDefaultServer the default server
     */
    public ILibrary getClientLibrary(IServer iDefaultServer) throws BadLibraryDefinitionException {

        IServer[] lServers = getServers();
        // With no deployed servers, the library itself is used.
        if (lServers.length == 0) {
            return this; // is the server.
        }

        for (int i = 0; i < lServers.length; i++) {
            IServer iSC = lServers[i];
            // If any deployed server is not SHARE, the library itself is used. Only a library
            // deployed solely on SHARE servers is resolved through its used packages.
            if (!"SHARE".equals(iSC.getClassIdentifier())) {
                return this; // is local, the current library is returned
            }
        }

        // this library is only remotely available. It has to be defined
        // in the libraries of the used packages.

        IPersistableObject[] iUsedPkgs = getUsedPackages();
        List iRemoteLibs = new ArrayList();
        for (int i = 0; i < iUsedPkgs.length; i++) {
            if (iUsedPkgs[i] instanceof ILibrary) {
                iRemoteLibs.add(iUsedPkgs[i]);
            }
        }

        // No remote library is available in the used packages.
        if (iRemoteLibs.isEmpty()) {
            throw new BadLibraryDefinitionException(MessageFormat.format(RB
                    .getStringResource("BaseLibrary.CannotAssignShare.msg.txt"), new Object[] { getName() }));
        }

        // Look for a remote library deployed on the default server
        for (int i = 0; i < iRemoteLibs.size(); i++) {
            ILibrary iRemoteLib = (ILibrary) iRemoteLibs.get(i);
            IServer[] lRemoteLibServers = iRemoteLib.getServers();
            for (int j = 0; j < lRemoteLibServers.length; j++) {
                IServer iRemoteLibServer = lRemoteLibServers[j];
                if (ObjectComparator.isEqual(iRemoteLibServer, iDefaultServer)) {
                    return iRemoteLib;
                }
            }
        }

        // otherwise prefer a remote library without servers.
        for (int i = 0; i < iRemoteLibs.size(); i++) {
            ILibrary iRemoteLib = (ILibrary) iRemoteLibs.get(i);
            IServer[] lRemoteLibServers = iRemoteLib.getServers();
            if (lRemoteLibServers.length == 0) {
                return iRemoteLib;
            }
        }

        // Otherwise choose the very first remote one at least.
        return (ILibrary) iRemoteLibs.get(0);
    }

    /**
     * Checks whether the best server of the client library differs from the given server.
     * 
     * @param server the server
     * @return true, if the library is remote to the server
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     */
    public boolean isRemoteToServer(IServer server) throws BadServerDefinitionException,
            BadLibraryDefinitionException {
        boolean remote = false;
        ILibrary clientLibrary = getClientLibrary(server);
        // getClientLibrary never returns null, so this check always passes. An exception is thrown
        // rather than returning null.
        if (clientLibrary != null) {
            // The library counts as remote when its best server differs from the given server.
            IServer libServer = clientLibrary.getBestServer(server);
            if (!ObjectComparator.isEqual(libServer, server)) {
                remote = true;
            }
        }
        return remote;
    }

    /**
     * This method generates the assignment of the client library and, if that library is remote to the current
     * server, a REMOTE libname statement for it.
     */
    public StringBuffer getInteractiveAccessPath(ICodeGenerationEnvironment env) throws BadServerDefinitionException,
            RemoteException, MdException, BadLibraryDefinitionException {

        ICodeSegment codeSegment = new CodeSegment(env, this);
        IServer defaultServer = env.getCurrentServer();
        ILibrary lib = getClientLibrary(defaultServer);
        if (lib != null) {
            // local library assignment step
            lib.genAccessPath(codeSegment, false);
            // Then check if remote engine must be generated too for locally assigned libref.
            if (isRemoteToServer(defaultServer)) {
                IServer bestServer = getBestServer(defaultServer);
                codeSegment.addSourceCode("libname ").addSourceCode(lib.getLibref()) //$NON-NLS-1$
                .addSourceCode(" REMOTE server=") //$NON-NLS-1$
                .addSourceCode(bestServer.getConnectClient().getHostName()) //$NON-NLS-1$
                .addSourceCode(";\n"); //$NON-NLS-1$
            }
        }
        return codeSegment.getGeneratedCode();
    }

    public boolean isDBMSTemp(ILibrary library) {
        IDBMSType dbms = getDBMSType();
        // When the DBMS type does not support DBMSTEMP, the library options are not examined.
        if (!dbms.isDBMSTempSupported()) {
            return false;
        }
        IProperty[] libraryOptions = library.getOptions();

        for (int i = 0; i < libraryOptions.length; i++) {

            // A DBMSTEMP option counts as true whatever its value. Inside OPTIONSTRING only the
            // value YES (ignoring case) counts.
            if ("DBMSTEMP".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                return true;
            }
            if ("OPTIONSTRING".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                Matcher oMatcher = IDBMSType.DBMSTEMP_PATTERN.matcher(libraryOptions[i].getDefaultValue());
                if (oMatcher.find()) {
                    String option = oMatcher.group(0);
                    String[] nameValue = option.split("\\=");
                    // The pattern match is expected to contain "=", because the value is taken
                    // from the second part of the split.
                    String value = nameValue[1].trim();
                    if (value.equalsIgnoreCase("YES")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isSessref(ILibrary library){
        IProperty[] libraryOptions = library.getOptions();

        for (int i = 0; i < libraryOptions.length; i++) {

            // A SESSREF property counts whatever its value. In OPTIONSTRING the value must be
            // non-empty.
            if ("SESSREF".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                return true;
            }
            if ("OPTIONSTRING".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                Matcher oMatcher = IDBMSType.SESSREF_PATTERN.matcher(libraryOptions[i].getDefaultValue());
                if (oMatcher.find()) {
                    String option = oMatcher.group(0);
                    String[] nameValue = option.split("\\=");
                    String value = nameValue[1].trim();
                    if (value!=null && !value.isEmpty()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public String getSessref(ILibrary library){
        // An empty string is returned when no SESSREF is found. The first matching option, in
        // getOptions() order, wins.
        String sessref ="";
        IProperty[] libraryOptions = library.getOptions();

        for (int i = 0; i < libraryOptions.length; i++) {

            if ("SESSREF".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                sessref = libraryOptions[i].getDefaultValue();
                return sessref;
            }
            if ("OPTIONSTRING".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                Matcher oMatcher = IDBMSType.SESSREF_PATTERN.matcher(libraryOptions[i].getDefaultValue());
                if (oMatcher.find()) {
                    String option = oMatcher.group(0);
                    String[] nameValue = option.split("\\=");
                    sessref = nameValue[1].trim();
                    return sessref;
                }
            }
        }

        return sessref;
    }
    /**
     * Undo and redo go back through the public setters, so events fire and the option model is
     * rebuilt. Those setters can record undo edits again if undo is still enabled.
     */
    private class SetEngineUndoable extends AbstractUndoableEdit {

        private String m_engineOld;
        private String m_engineNew;

        public SetEngineUndoable(String engineOld, String engineNew) {

            m_engineOld = engineOld;
            m_engineNew = engineNew;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            setEngine(m_engineOld);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            setEngine(m_engineNew);
        }

    }

    private class SetDatabaseSchemaUndoable extends AbstractUndoableEdit {

        private IDatabaseSchema m_schemaOld;
        private IDatabaseSchema m_schemaNew;

        public SetDatabaseSchemaUndoable(IDatabaseSchema schemaOld, IDatabaseSchema schemaNew) {

            m_schemaOld = schemaOld;
            m_schemaNew = schemaNew;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            setDatabaseSchema(m_schemaOld);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            setDatabaseSchema(m_schemaNew);
        }

    }

    private class SetServerLibraryUndoable extends AbstractUndoableEdit {

        private ILibrary m_libraryOld;
        private ILibrary m_libraryNew;

        public SetServerLibraryUndoable(ILibrary libraryOld, ILibrary libraryNew) {

            m_libraryOld = libraryOld;
            m_libraryNew = libraryNew;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            setServerLibrary(m_libraryOld);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            setServerLibrary(m_libraryNew);
        }

    }

    private class SetLibrefUndoable extends AbstractUndoableEdit {

        private String m_librefOld;
        private String m_librefNew;

        public SetLibrefUndoable(String librefOld, String librefNew) {

            m_librefOld = librefOld;
            m_librefNew = librefNew;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            setLibref(m_librefOld);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            setLibref(m_librefNew);
        }

    }

    /**
     * Redo inserts the directory again at its original index. Undo removes it by identity.
     */
    private class AddDirectoryUndoable extends AbstractUndoableEdit {

        private int m_iDirectory; // The directory is added in the list at a specific index
        private IDirectory m_Directory;

        public AddDirectoryUndoable(int iDirectory, IDirectory Directory) {

            m_iDirectory = iDirectory;
            m_Directory = Directory;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            removeDirectory(m_Directory);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            addDirectory(m_iDirectory, m_Directory);
        }

        /**
         * The reference is dropped so a discarded edit does not keep the directory alive.
         */
        public void die() {

            m_Directory = null;
        }
    }

    /**
     * Undo puts the directory back at the index it had when it was removed.
     */
    private class RemoveDirectoryUndoable extends AbstractUndoableEdit {

        private int m_iDirectory; // The index the directory had in the list
        private IDirectory m_Directory;

        public RemoveDirectoryUndoable(int iDirectory, IDirectory Directory) {

            m_iDirectory = iDirectory;
            m_Directory = Directory;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            addDirectory(m_iDirectory, m_Directory);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            removeDirectory(m_Directory);
        }

        public void die() {

            m_Directory = null;
        }
    }

    /**
     * Redo inserts the file again at its original index. Undo removes it by identity.
     */
    private class AddFileUndoable extends AbstractUndoableEdit {

        private int m_iFile; // The file is added in the list at a specific index
        private IFile m_File;

        public AddFileUndoable(int iFile, IFile File) {

            m_iFile = iFile;
            m_File = File;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            removeFile(m_File);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            addFile(m_iFile, m_File);
        }

        public void die() {

            m_File = null;
        }
    }

    /**
     * Undo puts the file back at the index it had when it was removed.
     */
    private class RemoveFileUndoable extends AbstractUndoableEdit {

        private int m_iFile; // The index the file had in the list
        private IFile m_File;

        public RemoveFileUndoable(int iFile, IFile File) {

            m_iFile = iFile;
            m_File = File;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            addFile(m_iFile, m_File);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            removeFile(m_File);
        }

        public void die() {

            m_File = null;
        }
    }

    /**
     * Redo appends the option at the end, so its original position is not kept.
     */
    private class OptionAddedUndoable extends AbstractUndoableEdit {

        private IProperty m_property;

        public OptionAddedUndoable(IProperty property) {

            m_property = property;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            removeOption(m_property);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            addOption(m_property);
        }

        public void die() {

            m_property = null;
        }
    }

    /**
     * Undo appends the option at the end rather than at its former index.
     */
    private class OptionRemovedUndoable extends AbstractUndoableEdit {

        private IProperty m_property;

        public OptionRemovedUndoable(IProperty property) {

            m_property = property;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            addOption(m_property);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            removeOption(m_property);
        }

        public void die() {

            m_property = null;
        }
    }

    /**
     * Class SetLibraryConnectionUndoable.
     */
    private class SetLibraryConnectionUndoable extends AbstractUndoableEdit {

        /** The old library connection. */
        private ISASClientConnection m_oldLibraryConnection;

        /** The new library connection. */
        private ISASClientConnection m_newLibraryConnection;

        /**
         * Instantiates a new SetLibraryConnectionUndoable. object
         */
        public SetLibraryConnectionUndoable(ISASClientConnection oldLibraryConnection,
                ISASClientConnection newLibraryConnection) {

            m_oldLibraryConnection = oldLibraryConnection;
            m_newLibraryConnection = newLibraryConnection;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            setLibraryConnection(m_oldLibraryConnection);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            setLibraryConnection(m_newLibraryConnection);
        }

        /**
         * Both references are dropped so a discarded edit does not keep the connections alive.
         */
        public void die() {

            m_oldLibraryConnection = null;
            m_newLibraryConnection = null;
        }
    }

    /**
     * Class SetIsDBMSLibnameUndoable.
     */
    private class SetIsDBMSLibnameUndoable extends AbstractUndoableEdit {

        /** The old value. */
        private boolean m_oldValue;

        /** The new value. */
        private boolean m_newValue;

        /**
         * Instantiates a new undo object for the isDBMSLibname property.
         */
        public SetIsDBMSLibnameUndoable(boolean oldValue, boolean newValue) {

            m_oldValue = oldValue;
            m_newValue = newValue;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo ()
         */
        public void undo() {

            super.undo();
            setIsDBMSLibname(m_oldValue);
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo ()
         */
        public void redo() {

            super.redo();
            setIsDBMSLibname(m_newValue);
        }
    }
}
