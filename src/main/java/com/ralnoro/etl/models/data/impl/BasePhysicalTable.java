package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.data.dbmstypes.DBMSTypeFactory;
import com.ralnoro.etl.models.data.dbmstypes.HADOOPType;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.SASHDATType;
import com.ralnoro.etl.models.data.dbmstypes.SASIOIMPType;
import com.ralnoro.etl.models.data.dbmstypes.TERADATAType;
import com.ralnoro.etl.models.data.dbmstypes.XMLType;
import com.ralnoro.etl.models.impl.AbstractPrimaryModelList;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.INote;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModelCollection;
import com.ralnoro.etl.models.prompts.impl.PromptUtils;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.OMRPhysicalTable;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public
class BasePhysicalTable
extends AbstractTable
implements IPhysicalTable {

    // This is the name used as the libref and table in the remote
    // macro to download the data or upload the data
    private static final String REMOTE_MACRO_NAME = "etls_remoteMacro";

    // Property set used to designate the location information in the option set.
    protected static final String PROPERTY_SET_LOCATION = "Location";
    protected static final String OPTION_LOCATION_TYPE = "LOCATION_TYPE";

    private static final String PROPERTY_SET_ACCESS_WRITE = "ACCESS_WRITE";
    private static final String OPTION_COMPRESS = "COMPRESS";
    private static final String OPTION_ENCRYPT = "ENCRYPT";
    private static final String NO = "N";

    private static final String VALUE_YES = "YES";

    private static final String WEB_STREAM_SOURCE_PREFIX = "&_SOURCE_";
    private static final String WEB_STREAM_TARGET_PREFIX = "&_TARGET_";

    // Contained persistent objects
    private ModelList m_lIndexes;
    private ModelList m_lKeys;
    private ModelList m_lForeignKeys;

    // Referenced persistent objects
    private ILibrary m_library; // Model associated in the library
    private IDatabaseSchema m_databaseSchema;

    // SAS table name
    private String m_sSasTableName;

    // Model Attributes
    private boolean m_bIsDBMSView;
    private boolean m_bIsCompressed;
    private boolean m_bIsEncrypted;

    private PhysicalTablePromptModelCollection m_optionModel;
    private String m_sLocationType = "None";

    private List m_lstDeletedModels; // option models replaced since the last save

    protected boolean m_bInLoad = false;

    /*
     * The <code>READ_PASSWORD_PATTERN</code> is used to search for the
     * password(s) specified in the read table options.
     */
    public static final Pattern READ_PASSWORD_PATTERN =
        Pattern.compile("(?i)\\b(password|pw|read)\\s*=\\s*(\\\"[^\\\"]*\\\"|[^\\s*]*)");

    // Constructors
    public BasePhysicalTable(String sID, IModel model) {
        super(sID, model);

        m_lIndexes = new IndexesList();
        m_lKeys = new KeysList();
        m_lForeignKeys = new ForeignKeysList();

        m_sSasTableName = "";

        m_lstDeletedModels = new ArrayList();

        // The subclass default location type is read here, before the option model exists.
        // Overrides must not depend on fields a subclass sets later in its own constructor.
        m_sLocationType = getDefaultLocationType();

        // A failure to build the option model is only logged. The table is still created, with a
        // null option collection, and callers below check for null.
        try {
            m_optionModel = this.getOptionModelForTable();
        } catch (FileNotFoundException fileNotFound) {
            ModelLogger.getDefaultLogger().error("FileNotFoundException", fileNotFound);
        } catch (RemoteException remoteEx) {
            ModelLogger.getDefaultLogger().error("RemoteException", remoteEx);
        } catch (ServerConnectionException servConnEx) {
            ModelLogger.getDefaultLogger().error("ServerConnectionException", servConnEx);
        } catch (ServiceException serviceEx) {
            ModelLogger.getDefaultLogger().error("ServiceException", serviceEx);
        } catch (IOException ioEx) {
            ModelLogger.getDefaultLogger().error("IOException", ioEx);
        } catch (ParserConfigurationException parserEx) {
            ModelLogger.getDefaultLogger().error("ParserConfigurationException", parserEx);
        } catch (SAXException saxEx) {
            ModelLogger.getDefaultLogger().error("SAXException", saxEx);
        } catch (MdException mdEx) {
            ModelLogger.getDefaultLogger().error("MdException", mdEx);
        }
    }

    // IPhysicalTable Members
    /**
     * Return the appropriate default location type.
     */
    protected String getDefaultLocationType() {
        return "Physical";
    }

    /**
     * Return the DBMSType.
     */
    public IDBMSType getDBMSType() {
        return this.getLibraryDBMSType();
    }

    private IDBMSType getLibraryDBMSType() {
        IDBMSType type = getLibraryDBMSType(this.getLibraryForUseInJob());

        // A web stream source or target has no library in the job, so it is treated as XML. This
        // is for option models and code generation.
        if (isWebStreamDataSource(type) || isWebStreamDataTarget(type)) {
            type = new XMLType();
        }

        return type;
    }

    private IDBMSType getLibraryDBMSType(ILibrary library) {
        IDBMSType type = null;
        if (library == null) {
            type = DBMSTypeFactory.getDefaultType();
        }
        else {
            type = library.getDBMSType();
        }

        return type;
    }

    /**
     * Return the DBMS product name.
     */
    public String getDBMSProductName()
    throws BadLibraryDefinitionException
    {
        ILibrary library = this.getLibraryForUseInJob();

        if (library == null) {
            return null;
        }
        else {
            return library.getDBMSProductName();
        }
    }

    public void notify(NotifyEvent ev) {
        Object source = ev.getSource();
        ModelEvent mEvent = ev.getModelEvent();

        if (source instanceof ILibrary ||
            source instanceof IIndex ||
            source instanceof IColumn ||
            source instanceof IForeignKey ||
            source instanceof IKey) {

            // Only library property add and remove events refresh the option defaults. Every event
            // from a listed source is then forwarded as a level-1 notification.
            if (source instanceof ILibrary && mEvent != null) {
                //If the source of this NotifyEvent is an ILibrary and a property was
                //added to or removed from the library, refresh the defaults of the
                //table option model from the options defined on the library.
                String type = mEvent.getType();
                if ("ILibrary:PropertyAdded".equals(type) ||
                    "ILibrary:PropertyRemoved".equals(type)) {
                    try {
                        this.updateTableOptionDefaults();
                    } catch (FileNotFoundException fileNotFound) {
                        ModelLogger.getDefaultLogger().error("FileNotFoundException", fileNotFound);
                    } catch (RemoteException remoteEx) {
                        ModelLogger.getDefaultLogger().error("RemoteException", remoteEx);
                    } catch (ServerConnectionException servConnEx) {
                        ModelLogger.getDefaultLogger().error("ServerConnectionException", servConnEx);
                    } catch (ServiceException serviceEx) {
                        ModelLogger.getDefaultLogger().error("ServiceException", serviceEx);
                    } catch (IOException ioEx) {
                        ModelLogger.getDefaultLogger().error("IOException", ioEx);
                    } catch (ParserConfigurationException parserEx) {
                        ModelLogger.getDefaultLogger().error("ParserConfigurationException", parserEx);
                    } catch (SAXException saxEx) {
                        ModelLogger.getDefaultLogger().error("SAXException", saxEx);
                    } catch (MdException mdEx) {
                        ModelLogger.getDefaultLogger().error("MdException", mdEx);
                    }
                }
            }

            this.fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, ev.getModelEvent());

        }
        else {
            super.notify(ev);
        }
    }

    public PhysicalTablePromptModelCollection getTableOptionCollection() {
        return m_optionModel;
    }

    protected PhysicalTablePromptModelCollection getOptionModelForTable()
    throws IOException,
         ParserConfigurationException,
         SAXException,
         FileNotFoundException,
         RemoteException,
         MdException,
         ServerConnectionException,
         ServiceException
    {
        PhysicalTablePromptModelCollection model = null;

        // A library supplies its own collection. Its current values become defaults, so the table
        // starts from the library settings.
        ILibrary lib = this.getLibraryForUseInJob();
        if (lib != null) {
            model = lib.getTableOptionCollection(this);
            // swapValuesToDefaultValues makes the library's values the defaults of this table's
            // collection.
            model.swapValuesToDefaultValues();
        }
        else {
            // Without a job library, the collection comes from the DBMS type, which is the default
            // type when there is no library.
            IDBMSType dbms = this.getDBMSType();
            if (dbms != null) {
                model = dbms.getTableOptionCollectionInstance(getModel(), this);
            }
        }

        if (model != null) {
            model.setOwner(this);
            model.setTable(this);
            model.setShowTableOptions();
        }

        return model;
    }

    protected void updateTableOptionDefaults()
    throws IOException,
         ParserConfigurationException,
         SAXException,
         FileNotFoundException,
         RemoteException,
         MdException,
         ServerConnectionException,
         ServiceException
    {
        final ILibrary library = this.getLibraryForUseInJob();
        final PhysicalTablePromptModelCollection model = getTableOptionCollection();

        // revert the defaults so we get notice that defaults changed
        if (model != null) {
            // Reverting first makes each later setDefaultValue a real change, so the notification
            // below is raised even when the value is the same.
            model.revertDefaults();
        }

        // now if there are any matching properties, get their value as the
        // default for the prompt definition in the option model
        if (library != null && model != null) {
            IProperty[] options = library.getOptions();
            for (int i = 0; i < options.length; i++) {
                IPromptDefinitionValue definition = model.findDefinition(options[i].getPropertyName());
                if (definition != null) {
                    // set the defaultvalue by name, in case the semantic type changes
                    model.setDefaultValue(options[i].getPropertyName(), options[i].getDefaultValue());
                    this.fireNotifyEvent(new NotifyEvent(
                            this,
                            1,
                            new ModelEvent(getModel(), this, "PhysicalTable:OptionDefaultChanged", definition, options[i].getDefaultValue()) //$NON-NLS-1$
                        ));
                }
            }
        }
    }

    public PhysicalTablePromptModelCollection getTableOptionCollectionForTableOnly() {
        PhysicalTablePromptModelCollection model = getTableOptionCollection();
        // This assumes the collection exists. It throws if the option model failed to build in the
        // constructor.
        model.setShowTableOptions();
        return model;
    }

    public PhysicalTablePromptModelCollection getTableOptionCollectionForTransformTableOnly(
            ITransformTableOptions owner)
    throws IOException,
         ParserConfigurationException,
         SAXException,
         FileNotFoundException,
         RemoteException,
         MdException,
         ServerException
    {
        PhysicalTablePromptModelCollection tableOptions = getTableOptionCollection();
        TransformTablePromptModelCollection model =
            new TransformTablePromptModelCollection(owner, tableOptions);
        model.setTable(this);

        return model;
    }

    public void setTableOptionCollection(PhysicalTablePromptModelCollection modelCollection) {
      // Setting the same collection again is a no-op. This keeps undo and the deleted list free of
      // duplicates.
      if (m_optionModel == modelCollection) {
          return;
      }
      // A replaced collection is kept so saveToOMR can delete it from metadata and dispose can
      // release it. An undo that brings it back removes it from the list below.
      if (m_optionModel != null && !m_lstDeletedModels.contains(m_optionModel)) {
          m_lstDeletedModels.add(m_optionModel);
      }
      if (isUndoSupported()) {
          undoableEditHappened(new OptionCollectionUndoable(m_optionModel, modelCollection));
      }
      m_optionModel = modelCollection;
      // The collection becomes current again, for example on undo, so it must not be deleted at
      // the next save.
      if (m_lstDeletedModels.contains(m_optionModel)) {
          m_lstDeletedModels.remove(m_optionModel);
      }
      if (m_optionModel != null) {
          m_optionModel.setOwner(this);
          m_optionModel.setTable(this);
      }
      this.fireModelChangedEvent("PhysicalTable:OptionModelChanged", m_optionModel); //$NON-NLS-1$
  }

    public String getTableOptions() {
        return this.getTableOptions(false, (String) null);
    }

    public String getTableOptions(boolean parenthesis) {
        return this.getTableOptions(parenthesis, (String) null);
    }

    public String getTableOptions(boolean parenthesis, String optionRole) {
        return this.getTableOptions(parenthesis, optionRole, ""); //$NON-NLS-1$
    }

    public String getTableOptions(boolean parenthesis, String optionRole, String additionalTableOptions) {
        StringBuffer options = new StringBuffer();
        try {
            IPromptModelCollection optionModel = getTableOptionCollection();
            // A missing collection or any failure while building the string is ignored. The result
            // then holds only the additional options.
            options.append(optionModel.getOptionsString(null, optionRole).toString().trim());
        } catch (Exception ex) {}

        if (additionalTableOptions != null && additionalTableOptions.length() > 0) {
            options.append(" " + additionalTableOptions); //$NON-NLS-1$
        }
        // The parentheses wrap the whole option string. For example, "COMPRESS=YES" plus "X" gives
        // "(COMPRESS=YES X)". An empty string stays empty, with no "()".
        if (options.length() > 0 && parenthesis) {
            options.insert(0, "(").append(")"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return options.toString().trim();
    }

    /**
     * This gets the table options that are to be used when accessing this table
     * how they are defined in the property editor; using the defaults in the
     * library if there are any.
     *
     * @return table options to be used when accessing this table
     *
     */
    public String getReadTableOptions()
    throws RemoteException,
         MdException,
         BadLibraryDefinitionException,
         BadServerDefinitionException,
         CodegenException,
         ServerException
    {
        return this.getReadTableOptions(false);
    }

    /**
     * This gets the table options that are to be used when accessing this table
     * how they are defined in the property editor; using the defaults in the
     * library if there are any. The string result optionally includes
     * parentheses around the option list.
     *
     * @param parenthesis True to include parentheses; otherwise, false.
     * @return table options to be used when accessing this table
     *
     */
    public String getReadTableOptions(boolean parenthesis)
    throws RemoteException,
         MdException,
         BadLibraryDefinitionException,
         BadServerDefinitionException,
         CodegenException,
         ServerException
    {
        String opts = ""; //$NON-NLS-1$

        final PhysicalTablePromptModelCollection model = this.getTableOptionCollection();

        if (model != null) {
            opts = model.getReadTableOptionsString(parenthesis).toString().trim();
        }

        return opts;
    }

    /**
     * This gets the table options that are to be used when inserting data to
     * this table from the modelCollection in the current table.
     *
     * @return table options to be used when inserting data to this table.
     *
     */
    public String getWriteTableOptions()
    throws RemoteException,
         MdException,
         BadLibraryDefinitionException,
         BadServerDefinitionException,
         CodegenException,
         ServerException
    {
        return this.getWriteTableOptions(false, null);
    }

    /**
     * This gets the table options that are to be used when inserting data to
     * this table from the modelCollection in the current table.
     *
     * @return table options to be used when inserting data to this table.
     *
     */
    public String getWriteTableOptions(boolean parenthesis, String additionalTableOptions)
    throws RemoteException,
         MdException,
         BadLibraryDefinitionException,
         BadServerDefinitionException,
         CodegenException,
         ServerException
    {
        String opts = ""; //$NON-NLS-1$

        final PhysicalTablePromptModelCollection model = this.getTableOptionCollection();

        if (model != null) {
            opts = model.getWriteTableOptionsString(parenthesis, additionalTableOptions).toString().trim();
        }

        return opts;
    }

    // IDisposable Overridden Members

    /**
     * Disposes the current option model and any replaced option models.
     */
    public void dispose() {
        super.dispose();

        if (m_optionModel != null) {
            m_optionModel.dispose();
            m_optionModel = null;
        }

        // Replaced collections are disposed too, but they are not removed from the list. saveToOMR
        // clears it later.
        IPromptModelCollection[] models =
            (IPromptModelCollection[]) m_lstDeletedModels.toArray(new IPromptModelCollection[m_lstDeletedModels.size()]);
        for (int i = 0; i < models.length; i++) {
            models[i].dispose();
        }
    }

    public ICodeSegment genTableExist(ICodeSegment codeSegment)
    throws CodegenException,
           BadLibraryDefinitionException
    {
        return this.genTableExist(codeSegment, "etls_tableExist");
    }

    public ICodeSegment genTableExist(ICodeSegment codeSegment, String macroName)
    throws CodegenException,
           BadLibraryDefinitionException
    {
        codeSegment.addCommentLine(RB.getStringResource("BasePhysicalTable.TableExist.msg.notrans")); //$NON-NLS-1$
        codeSegment.genTableExist(this.getFullNameQuotedAsNeeded(codeSegment), null, macroName, false);
        return codeSegment;
    }

    public IColumn[] getNotNullCols() {
        return this.getDBMSType().getNotNullCols(this);
    }

    public IServer getServer(IServer defaultServer)
    throws BadLibraryDefinitionException,
         BadServerDefinitionException
    {
        // The server comes from the client library chosen for the default server. Without a
        // library, code always runs on the default server.
        ILibrary lib = this.getClientLibrary(defaultServer);
        if (lib != null) {
            // If the client library is present, use the best server of that library
            return lib.getBestServer(defaultServer);
        }
        else {
            // Transform code is always generated to the default server if there is
            // no library specified.
            return defaultServer;
        }
    }

    public boolean isTableOnSameServer(IPhysicalTable table, IServer defaultServer)
    throws BadLibraryDefinitionException,
         BadServerDefinitionException
    {
        // Two tables count as on the same server when the other table resolves to the given
        // default server under the same rules.
        return ObjectComparator.isEqual(defaultServer, table.getServer(defaultServer));
    }

    public ILibrary getClientLibrary(ICodeSegment codeSegment)
    throws BadLibraryDefinitionException
    {
        return this.getClientLibrary(codeSegment.getCurrentServer());
    }

    /**
     * Returns the library to use in case this table has a defined library
     * attached.<p>
     *
     * Returns null for sources or targets that use Web Streams.
     * @return The library to use in case this table has a defined library
     * attached. If there's no defined library, returns null.
     */
    public ILibrary getLibraryForUseInJob() {
        // The web stream test uses the stored library's type, not the XML substitution. This
        // avoids recursion through getDBMSType.
        IDBMSType type = getLibraryDBMSType(this.getLibrary());       

        if (isWebStreamDataSource(type) ||
            isWebStreamDataTarget(type)) {
            return null;
        }

        return this.getLibrary();
    }

    /**
     * This returns the client library. If none is present, then it would
     * return null. The client library is used to modify the definition from
     * the origin to be representative of what exists on the client.
     *
     * @return the library to used when generating code.
     */
    public ILibrary getClientLibrary(IServer iDefaultServer)
    throws BadLibraryDefinitionException
    {
        ILibrary lib = this.getLibraryForUseInJob();
        if (lib != null) {
            return lib.getClientLibrary(iDefaultServer);
        }
        return null;
    }

    /**
     * @return Returns the location type (one of LOCATION_NONE or LOCATION_PHYSICAL).
     */
    public String getLocationType() {
        return m_sLocationType;
    }

    /**
     * @return All Location Types supported (one or more of LOCATION_NONE or LOCATION_PHYSICAL).
     */
    public String[] getLocationTypes() {
        return new String[] { "None", "Physical" };
    }

    /**
     * @see IPhysicalTable#setLocationType(String)
     */
    public void setLocationType(String locationType) {
        // Only values from getLocationTypes are accepted. Subclasses that add types must override
        // that list.
        List locations = Arrays.asList(getLocationTypes());
        if (!locations.contains(locationType)) {
            throw new IllegalArgumentException("location type is not valid."); //$NON-NLS-1$
        }
        if (m_sLocationType.equals(locationType)) {
            return;
        }
        // The location change and any library clearing are grouped into a single undo step.
        this.startCompoundUndoable();
        try {
            if (isUndoSupported()) {
                undoableEditHappened(new SetLocationTypeUndoable(m_sLocationType, locationType));
            }
            m_sLocationType = locationType;
            if ("None".equals(m_sLocationType) ||
                "JobAlternate".equals(m_sLocationType) && !m_bInLoad) {
                this.setLibrary(null);
            }
            postSetLocationType();
        } finally {
            this.endCompoundUndoable();
        }
        this.fireModelChangedEvent("PhysicalTable:LocationTypeChanged", null); //$NON-NLS-1$
    }

    protected void postSetLocationType() {
    }

    // Contained and referenced objects
    public ILibrary getLibrary() {
        return m_library;
    }

    public void setLibrary(ILibrary lib) {
        if (m_library == lib) return;

        this.startCompoundUndoable();
        try {
            // The DBMS type is read before the library changes. The option model and primary
            // indexes are then swapped only when the type actually differs.
            IDBMSType oldType = getDBMSType();

            if (isUndoSupported()) {
                undoableEditHappened(new SetLibraryUndoable(m_library, lib));
            }
            if (m_library != null) {
                m_library.removeNotifyListener(this);
            }
            // A client library is never stored. Its server library is kept instead, so saving and
            // comparing always use the server-side object.
            if (lib != null && lib.isClientLibrary()) {
                // we're storing the server library
                lib = lib.getServerLibrary();
            }
            // Assigning a library to a table that had none implies a physical location. This runs
            // before m_library is set, while the old value is still null.
            if (m_library == null) {
                this.setLocationType("Physical");
            }
            m_library = lib;

            if (m_library != null) {
                m_library.addNotifyListener(this);
            }

            updateTableOptionModel(oldType, getDBMSType());

            if (oldType != getDBMSType()) {
                updateIndexesForDBMSType();
            }

            this.fireModelChangedEvent("PhysicalTable:LibraryChanged", m_library); //$NON-NLS-1$
            // The schema follows the new library. setDatabaseSchema calls back into setLibrary,
            // which returns at once because the library is already equal.
            setDatabaseSchema(m_library != null ? m_library.getDatabaseSchema() : null);
        } finally {
            this.endCompoundUndoable();
        }
    }

    protected void updateTableOptionModel(IDBMSType oldType, IDBMSType newType) {
        // when this is called because the library has a DBMSType of different value
        // swap out the model for the right one the library type
        try {
            // The option collection is rebuilt only when the DBMS type name changes. Otherwise the
            // existing values are kept and only the defaults are refreshed from the library.
            if (!oldType.getDBMSTypeName().equals(newType.getDBMSTypeName())) {
                this.setTableOptionCollection(this.getOptionModelForTable());
            }
            this.updateTableOptionDefaults();
        } catch (FileNotFoundException fileNotFound) {
            ModelLogger.getDefaultLogger().error("FileNotFoundException", fileNotFound);
        } catch (ServerConnectionException servConnEx) {
            ModelLogger.getDefaultLogger().error("ServerConnectionException", servConnEx);
        } catch (ServiceException serviceEx) {
            ModelLogger.getDefaultLogger().error("ServiceException", serviceEx);
        } catch (IOException ioEx) {
            ModelLogger.getDefaultLogger().error("IOException", ioEx);
        } catch (ParserConfigurationException parserEx) {
            ModelLogger.getDefaultLogger().error("ParserConfigurationException", parserEx);
        } catch (SAXException saxEx) {
            ModelLogger.getDefaultLogger().error("SAXException", saxEx);
        } catch (MdException mdEx) {
            ModelLogger.getDefaultLogger().error("MdException", mdEx);
        }
    }

    public boolean hasIndexes() {
        return this.getDBMSType().hasIndexes(this);
    }

    public boolean hasConstraints() {
        return this.getDBMSType().hasConstraints(this);
    }

    public void removeColumn(IColumn column) {
        // Outside a load, a column used by an index, key or foreign key cannot be removed. During
        // a load the check is skipped, since constraints may not be loaded yet.
        if (isColumnUsedInConstraint(column) && !m_bInLoad) {
            throw new UnsupportedOperationException(
                "Column must be removed from all constraints before it can be removed from table: " + column //$NON-NLS-1$
            );
        }
        super.removeColumn(column);
    }

    /**
     * @param column column to check for usage in indexes, keys, and foreign keys
     * @return Returns true if the column is used in any constraint.
     */
    public boolean isColumnUsedInConstraint(IColumn column) {
        int iIndex;
        // Membership is tested with the lists' contains, so the test depends on the column
        // objects' equality.
        for (iIndex = 0; iIndex < m_lIndexes.size(); iIndex++) {
            IIndex index = (IIndex) (m_lIndexes.get(iIndex));
            if (index.getColumnsList().contains(column)) {
                return true;
            }
        }
        int iKey;
        for (iKey = 0; iKey < m_lKeys.size(); iKey++) {
            IKey key = (IKey) (m_lKeys.get(iKey));
            if (key.getColumnsList().contains(column)) {
                return true;
            }
        }
        int iForeignKey;
        for (iForeignKey = 0; iForeignKey < m_lForeignKeys.size(); iForeignKey++) {
            IForeignKey key = (IForeignKey) (m_lForeignKeys.get(iForeignKey));
            if (key.getColumnsList().contains(column)) {
                return true;
            }
        }

        return false;
    }

    public IIndex[] getIndexes() {
        return (IIndex[]) (m_lIndexes.toArray(new IIndex[m_lIndexes.size()]));
    }

    public java.util.List getIndexesList() {
        return m_lIndexes;
    }

    /**
     * returns a collection of index that do not match the list of columns
     * in the primary key
     *
     * @return collection of indexes not on the primary key
     */
    public java.util.List getIndexesNotInPrimaryKey() {
        java.util.List lIndexes = new ArrayList(this.getIndexesList());
        IKey key = this.getPrimaryKey();

        if (key == null) {
            return lIndexes;
        }

        // The loop walks backwards so that removing an entry does not shift the entries still to
        // be visited.
        for (int iIndex = lIndexes.size() - 1; iIndex >= 0; iIndex--) {
            IIndex index = (IIndex) lIndexes.get(iIndex);
            // The index must have exactly the key's columns in the same order. A reordered index
            // is kept.
            if (Arrays.equals(key.getColumns(), index.getColumns())) {
                lIndexes.remove(iIndex);
            }
        }

        return lIndexes;
    }

    /**
     * Returns a list of the indexes that do not match any unique key.
     *
     * @return A list of indexes.
     */
    public java.util.List getIndexesNotInUniqKeys() {
        java.util.List indexList = new ArrayList(this.getIndexesList());
        java.util.List keyList = this.getKeysList();

        int keySize = keyList.size();

        // The loop walks backwards so removals are safe. Each index is dropped on the first
        // matching key.
        for (int i = indexList.size() - 1; i >= 0; i--) {
            IIndex index = (IIndex) indexList.get(i);
            for (int k = 0; k < keySize; k++) {
                IKey tempKey = (IKey) keyList.get(k);
                if (this.indexMatchesUniqueKey(index, tempKey)) {
                    indexList.remove(i);
                    break;
                }
            }
        }

        return indexList;
    }

    public boolean indexMatchesUniqueKey(IIndex index, IKey uniqKey) {
        boolean result = false;
        //Check the columns in the keys.
        if (uniqKey.getColumnsList().size() ==
            index.getColumnsList().size()) {

            for (int c = 0; c < uniqKey.getColumnsList().size(); c++) {
                IColumn col = (IColumn) uniqKey.getColumnsList().get(c);
                if (col.getID() != ((IColumn)index.getColumnsList().get(c)).getID()) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public IIndex getIndexMatchingColumnsList(List lColumnsToMatch) {
        java.util.List lIndexes = this.getIndexesList();
        for (int i = 0; i < lIndexes.size(); i++) {
            IIndex thisIndex = (IIndex) lIndexes.get(i);

            List lIndexColumns = Arrays.asList(((IIndex) lIndexes.get(i)).getColumns());

            // Order does not matter here. Every pair with equal IDs is counted, so {A,B} matches
            // {B,A}. Repeated columns in either list are each counted, once per equal pair.
            if (lIndexColumns.size() == lColumnsToMatch.size()) {
                int totalMatches = 0;

                for (int c = 0; c < lIndexColumns.size(); c++) {
                    for (int m = 0; m < lColumnsToMatch.size(); m++) {
                        if (((IColumn) lIndexColumns.get(c)).getID() == ((IColumn) lColumnsToMatch.get(m)).getID()) {
                            totalMatches++;
                        }
                    }
                }

                /* If all the Columns are found;  therefore the index is on the
                * table. Note that the columns can be created in any order as long
                * as they all exist.
                */
                if (totalMatches == lColumnsToMatch.size()) {
                    return thisIndex;
                }
            }
        }

        return null;
    }

    public IKey[] getKeys() {
        return (IKey[]) (m_lKeys.toArray(new IKey[m_lKeys.size()]));
    }

    public IKey getPrimaryKey() {
        // The first key flagged primary is returned. If there is none, the result is null.
        for (int iKey = 0; iKey < m_lKeys.size(); iKey++) {
            IKey key = (IKey) (m_lKeys.get(iKey));
            if (key.isPrimary()) {
                return key;
            }
        }
        return null;
    }

    public java.util.List getKeysList() {
        return m_lKeys;
    }

    public IForeignKey[] getForeignKeys() {
        return (IForeignKey[]) (m_lForeignKeys.toArray(new IForeignKey[m_lForeignKeys.size()]));
    }

    public java.util.List getForeignKeysList() {
        return m_lForeignKeys;
    }

    public IDatabaseSchema getDatabaseSchema() {
        // The schema is taken from the job library, not from m_databaseSchema. Web stream tables
        // and tables without a library give null.
        final ILibrary lib = this.getLibraryForUseInJob();
        if (lib != null) {
            return lib.getDatabaseSchema();
        }
        else {
            return null;
        }
    }

    public void setDatabaseSchema(IDatabaseSchema schema) {
        if (m_databaseSchema == schema) return;

        this.startCompoundUndoable();
        try {
            if (isUndoSupported()) {
                undoableEditHappened(new SetDataBaseSchemaUndoable(m_databaseSchema, schema));
            }
            m_databaseSchema = schema;
            this.fireModelChangedEvent("PhysicalTable:DatabaseSchemaChanged", m_databaseSchema); //$NON-NLS-1$

            // A schema implies its library. Setting a schema therefore also sets the library,
            // while a null schema leaves the library unchanged.
            if (m_databaseSchema != null) {
                this.setLibrary(m_databaseSchema.getLibrary());
            }
        } finally {
            this.endCompoundUndoable();
        }
    }

    public boolean isDBMSView() {
        return m_bIsDBMSView;
    }

    public void setDBMSView(boolean isDbmsView) {
        if (m_bIsDBMSView == isDbmsView) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetDBMSViewUndoable(m_bIsDBMSView, isDbmsView));
        }
        m_bIsDBMSView = isDbmsView;
        this.fireModelChangedEvent("PhysicalTable:DBMSViewChanged", null); //$NON-NLS-1$
    }

    public boolean isEncrypted() {
        return m_bIsEncrypted;
    }

    public void setEncrypted(boolean isEncrypted) {
        if (m_bIsEncrypted == isEncrypted) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetEncryptedUndoable(m_bIsEncrypted, isEncrypted));
        }
        m_bIsEncrypted = isEncrypted;
        this.fireModelChangedEvent("PhysicalTable:EncryptedChanged", null); //$NON-NLS-1$
    }

    public boolean isCompressed() {
        return m_bIsCompressed;
    }

    public void setCompressed(boolean isCompressed) {
        if (m_bIsCompressed == isCompressed) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetCompressedUndoable(m_bIsCompressed, isCompressed));
        }
        m_bIsCompressed = isCompressed;
        this.fireModelChangedEvent("PhysicalTable:CompressedChanged", null); //$NON-NLS-1$
    }

    /**
     * Returns true if configured to participate in web streaming.
     */
    public boolean isWebStreamDataSource() {
        return isWebStreamDataSource(getLibraryDBMSType(this.getLibrary()));
    }

    /**
     * This is true only when the model uses web streams, the table is a web stream, the type is
     * not XML, and no transform produces this table. That last condition makes it a job input.
     */
    private boolean isWebStreamDataSource(IDBMSType dbmsType) {
        return this.getModel().isUsingWebStreams() &&
               !(dbmsType instanceof XMLType) && // don't allow SAS to produce/consume XML data
               this.isWebStream() &&
               this.getProducerTransforms().length == 0;
    }

    /**
     * Returns true if configured to participate in web streaming.
     */
    public boolean isWebStreamDataTarget() {
        return isWebStreamDataTarget(getLibraryDBMSType(this.getLibrary()));
    }

    /**
     * This mirrors the source test, except that no transform consumes the table, which makes it a
     * job output.
     */
    private boolean isWebStreamDataTarget(IDBMSType dbmsType) {
        return this.getModel().isUsingWebStreams() &&
               !(dbmsType instanceof XMLType) && // don't allow SAS to produce/consume XML data
               this.isWebStream() &&
               this.getConsumerTransforms().length == 0;
    }

    // SAS Table Name
    public String getSASTableName() {
        return getSASTableName(true);
    }

    public String getSASTableName(boolean useWebStreamSetting) {
   	    if (useWebStreamSetting) {
            if (isWebStreamDataSource()) {
                // The web stream prefix turns the name into a macro variable reference. For
                // example, table "orders" becomes "&_SOURCE_orders".
                return WEB_STREAM_SOURCE_PREFIX + m_sSasTableName;
            }
            else if (this.isWebStreamDataTarget()) {
                return WEB_STREAM_TARGET_PREFIX + m_sSasTableName;
            }
            else {
                return m_sSasTableName;
            }
    	} else {
    	    return m_sSasTableName;
    	}
    }

    public void setSASTableName(String sasName) {
        if (ObjectComparator.isEqual(m_sSasTableName, sasName)) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetSASTableNameUndoable(m_sSasTableName, sasName));
        }
        m_sSasTableName = sasName;
        this.fireModelChangedEvent("PhysicalTable:SASTableNameChanged", null); //$NON-NLS-1$
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment)
    throws BadLibraryDefinitionException
    {
        return this.getFullNameQuotedAsNeeded(codeSegment, false);
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru)
    throws BadLibraryDefinitionException
    {
        return this.getFullNameQuotedAsNeeded(
                codeSegment.getCurrentServer(),
                codeSegment.isQuoting(),
                passthru);
    }

    public String getFullNameQuotedAsNeeded(IServer currentServer, boolean environmentQuoting, boolean passthru)
    throws BadLibraryDefinitionException
    {
        return this.getFullNameQuotedAsNeeded(currentServer,
                                              environmentQuoting,
                                              passthru,
                                              true,
                                              "");
    }

    public String getFullNameQuotedAsNeeded(IServer currentServer, boolean environmentQuoting, boolean passthru,
    										boolean quotes, String prefix)
    throws BadLibraryDefinitionException
    {
		String tableName = getSASTableName();

    	// Web stream tables return only the prefixed SAS name, with no libref, schema or quoting.
    	if (!this.isWebStreamDataSource() && !this.isWebStreamDataTarget()) {

			// for passthru on these types the schema name has to be
    		// passed into getDBMSTableName
			if ((getDBMSType() instanceof HADOOPType) || (getDBMSType() instanceof SASHDATType)) {
				if (passthru){
	    			String sPassSchema = getDBMSType().getSchemaName(currentServer, this, false);
	    			tableName = getDBMSTableName(passthru, sPassSchema);
				} else {
					tableName = getDBMSTableName(passthru, null);
				}
    		} else {
				tableName = getDBMSTableName(passthru, null);
			}

	        // A single blank prefix is treated as no prefix.
	        if (prefix != null && prefix.length() > 0 && !prefix.equals(" ")) { //$NON-NLS-1$
	            tableName = prefix + tableName;
	        }

	        tableName = DBMSNamesUtil.getQuotedName(tableName, this, environmentQuoting && quotes, passthru);

            // Unquoted passthru names follow the DBMS case rule. "U" upper-cases, "L" lower-cases,
            // and any other action leaves the name unchanged.
            if (passthru && !this.isQuoted()) {
                String action = getUnquotedTableAction();
                if (action.equals("U")) { //$NON-NLS-1$
                    tableName = tableName.toUpperCase();
                } else if (action.equals("L")) { //$NON-NLS-1$
                    tableName = tableName.toLowerCase();
                }
            }

	        if (passthru) {

            	//HADOOP, SAS HDAT and SASIOIMP types get no schema prefix here.
            	if ((getDBMSType() instanceof HADOOPType) || (getDBMSType() instanceof SASHDATType) || (getDBMSType() instanceof SASIOIMPType)) {
	        		return tableName;
            	}

                String schema = getDBMSType().getSchemaName(currentServer, this, quotes);
                if (schema != null && schema.trim().length() > 0) {
                    tableName = schema.trim() + "." + tableName; //$NON-NLS-1$
                }
            } else {
                // Without a client library, the non-passthru name falls back to the work libref.
                // For example, "orders" becomes "work.orders".
                String libref = "work"; //$NON-NLS-1$
                ILibrary lib = this.getClientLibrary(currentServer);
                if (lib != null) {
                    libref = lib.getLibref();
                 }
                tableName = libref.trim() + "." + tableName; //$NON-NLS-1$
            }
    	}
    	return tableName;
    }

    /**
     * Return action for unquoted table dependent on database type: 'L' for lower case
     * 'U' for upper, and '' for unchanged.
     */
    protected String getUnquotedTableAction() {
        return getDBMSType().getUnquotedTableNameAction();
    }

    /**
     * @param currentServer current server
     * @param envQuoting true for environment id quoting and false otherwise
     * @return work.TableName
     */
    public String getWorkTableName(IServer currentServer, boolean envQuoting)
    throws CodegenException, BadLibraryDefinitionException {
    	String newName = null;
    	String oldName = getFullNameQuotedAsNeeded(currentServer, envQuoting, false);
		// Any libref is replaced by work. For example, "mylib.orders" becomes "work.orders", while
		// "WORK.orders" is returned unchanged because the check ignores case.
		if (!oldName.toUpperCase().startsWith("work".toUpperCase() + '.')) { //$NON-NLS-1$
			newName = "work." + oldName.substring(oldName.indexOf('.') + 1); //$NON-NLS-1$
		} else {
			newName = oldName;
		}

        return newName;
    }

    /**
     * This returns the code that downloads the data to the local work table.<br>
     *
     * This code can be used in third party TeraData code and should not
     * be included in the TRANSFORM WORK OBJECT.
     */
    public StringBuffer getDownloadCode(IServer currentServer, boolean envQuoting, ITransformTableOptions tableOptions)
    throws RemoteException,
         MdException,
         BadLibraryDefinitionException,
         BadServerDefinitionException,
         CodegenException,
         ServerException
    {
        return getDownloadCode(currentServer, envQuoting, -1, tableOptions);
    }

    /**
     * This returns the code that downloads the data to the local work table.<br>
     *
     * This code can be used in third party TeraData code and should not
     * be included in the TRANSFORM WORK OBJECT.
     *
     * @param numberRowsToDownload Number of rows to download or -1 for all rows.
     */
    public StringBuffer getDownloadCode(IServer currentServer, boolean envQuoting, int numberRowsToDownload, ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        StringBuffer code = new StringBuffer();

        // When the table is quoted, VALIDVARNAME=ANY is set before the step and reset after it.
        // This lets name literals compile.
        if (this.isQuoted()) {
            code.append(CodeSegment.getValidvarnameOptionAny(true));
        }

        code.append("proc download data = "). //$NON-NLS-1$
             append(this.getFullNameQuotedAsNeeded(currentServer,
                                                   envQuoting,
                                                   false));

        String readTableOptions = (tableOptions != null) ? tableOptions.getTableOptions(false, null) : getReadTableOptions(false);

        // A row count of 0 or more adds an obs= option inside the same parentheses as the read
        // options. For example, "(pw=x obs = 10)". Passing -1 means all rows and adds no obs=.
        if (numberRowsToDownload > -1) {
            code.append("("); //$NON-NLS-1$
            if (readTableOptions != null && readTableOptions.length() > 0) {
                code.append(readTableOptions).append(" "); //$NON-NLS-1$
            }
            code.append("obs = ").append(numberRowsToDownload); //$NON-NLS-1$
            code.append(")"); //$NON-NLS-1$
        } else {
            if (readTableOptions != null && readTableOptions.length() > 0) {
                code.append("(").append(readTableOptions).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        code.append("\n"); //$NON-NLS-1$
        code.append("   "). //$NON-NLS-1$
             append("out = ").append(this.getWorkTableName(currentServer, envQuoting)); //$NON-NLS-1$
        code.append(";\n"). //$NON-NLS-1$
             append("run;\n\n"); //$NON-NLS-1$

        if (this.isQuoted()) {
            code.append(CodeSegment.getValidvarnameOptionReset());
        }

        return code;
    }

    /**
     * This is used to generate the code that downloads the data to the local
     * work table.
     *
     * @param codeSegment code segment to add the code to
     * @param tableOptions table options to use or null for the table's read options
     * @return result of genDownloadCode
     */
    public ICodeSegment genDownloadCode(ICodeSegment codeSegment, ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        return this.genDownloadCode(codeSegment, -1, tableOptions);
    }

    /**
     * This is used to generate the code that downloads the data to the local
     * work table.
     *
     * @param codeSegment code segment to add the code to
     * @param numberRowsToDownload number of rows to download or -1 for all rows
     * @param tableOptions table options to use or null for the table's read options
     * @return result of genDownloadCode
     */
    public ICodeSegment genDownloadCode(ICodeSegment codeSegment, int numberRowsToDownload,
                                        ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        return codeSegment.addSourceCode(this.getDownloadCode(codeSegment.getCurrentServer(),
                                                              codeSegment.isQuoting(),
                                                              numberRowsToDownload,
                                                              tableOptions));
    }

    /**
     * This returns the code that uploads from the local work table to the
     * table found in this table.<br>
     *
     * This code can be used in third party TeraData code and should not
     * be included in the TRANSFORM WORK OBJECT.
     */
    public StringBuffer getUploadCode(IServer currentServer, boolean quotes, ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        return getUploadCode(currentServer, quotes, -1, tableOptions);
    }

    /**
     * This returns the code that uploads from the local work table to the
     * table found in this table.<br>
     *
     * This code can be used in third party TeraData code and should not
     * be included in the TRANSFORM WORK OBJECT.
     */
    public StringBuffer getUploadCode(IServer currentServer, boolean envQuoting, int numberRowsToUpload, ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        StringBuffer code = new StringBuffer();

        if (this.isQuoted()) {
            code.append(CodeSegment.getValidvarnameOptionAny(true));
        }

        code.append("proc upload data = "). //$NON-NLS-1$
             append(this.getWorkTableName(currentServer, envQuoting));

        String readTableOptions = (tableOptions != null) ? tableOptions.getTableOptions(false, null) : getReadTableOptions(false);
        // A row count of 0 or more adds an obs= option inside the same parentheses as the read
        // options. Passing -1 means all rows.
        if (numberRowsToUpload > -1) {
            code.append("("); //$NON-NLS-1$
            if (readTableOptions != null && readTableOptions.length() > 0) {
                code.append(readTableOptions).append(" "); //$NON-NLS-1$
            }
            code.append("obs = ").append(numberRowsToUpload); //$NON-NLS-1$
            code.append(")"); //$NON-NLS-1$
        } else {
             if (readTableOptions != null && readTableOptions.length() > 0) {
                 code.append("(").append(readTableOptions).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
             }
         }

        code.append("\n"). //$NON-NLS-1$
             append("   ").
             append("out = ").append(this.getFullNameQuotedAsNeeded(currentServer, envQuoting, false)). //$NON-NLS-1$
             append(";\n"). //$NON-NLS-1$
             append("run;\n\n"); //$NON-NLS-1$

        if (this.isQuoted()) {
            code.append(CodeSegment.getValidvarnameOptionReset());
        }

        return code;
    }

    /**
     * This is used to generate the code that uploads data from the local
     * work table to the table in this table.
     *
     * @param codeSegment code segment to add the code to
     * @param tableOptions table options to use or null for the table's read options
     * @return result of genUploadCode
     */
    public ICodeSegment genUploadCode(ICodeSegment codeSegment, ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        return genUploadCode(codeSegment, -1, tableOptions);
    }

    /**
     * This is used to generate the code that uploads data from the local
     * work table to the table in this table.
     *
     * @param codeSegment code segment to add the code to
     * @param numberRowsToUpload number of rows to upload or -1 for all rows
     * @param tableOptions table options to use or null for the table's read options
     * @return result of genUploadCode
     */
    public ICodeSegment genUploadCode(ICodeSegment codeSegment, int numberRowsToUpload,
                                      ITransformTableOptions tableOptions)
    throws  RemoteException,
            MdException,
            BadLibraryDefinitionException,
            BadServerDefinitionException,
            CodegenException,
            ServerException
    {
        return codeSegment.addSourceCode(this.getUploadCode(codeSegment.getCurrentServer(),
                                                            codeSegment.isQuoting(),
                                                            numberRowsToUpload,
                                                            tableOptions));
    }

    public String getTableName() {
        return getTableName(isQuoted());
    }

    public String getTableName(boolean quotes, boolean passthru) {
        String tableName = getSASTableName();
        if (passthru && !this.isQuoted()) {
            final String action = getUnquotedTableAction();
            if ("U".equals(action)) { //$NON-NLS-1$
                tableName = tableName.toUpperCase();
            }
            else if ("L".equals(action)) { //$NON-NLS-1$
                tableName = tableName.toLowerCase();
            }
        }
        return DBMSNamesUtil.getQuotedName(tableName, this, quotes, passthru);
    }

    public String getTableName(boolean quotes) {
        return getTableName(quotes, false);
    }

    public String getDBMSTableName(boolean passthru) {
        return getDBMSTableName(passthru, null);
    }

    /**
     * This returns the table name to be used when putting this table in a WHERE
     * clause or setting up a libref to this table.
     *
     * @param passthru True to return the name for a passthru libref; otherwise, 
     *                 False to return the name for a default sas libref.
     *
     * @return This returns the table name
     */
    public String getDBMSTableName(boolean passthru, String schemaName) {

        ILibrary library = this.getLibraryForUseInJob();
        String tableName = this.getSASTableName();

        // The DBMS type builds the name from the job library. This library is null for web stream
        // tables.
        return getDBMSType().getDBMSTableName(library, tableName, passthru, schemaName);

    }

    /**
     * Tables that do not have libraries are incomplete unless the table is a
     * web stream data source or target.
     * @return true if no library on table means it is incomplete
     */
    public boolean doesNoLibraryMeanIncomplete() {
        // get the right library type
        IDBMSType type = getLibraryDBMSType(this.getLibrary());
        // if actual table type works with library-less thing, then no library doesn't make table incomplete
        if (isWebStreamDataSource(type) || isWebStreamDataTarget(type)) {
            return false;
        }
        return true;
    }

    public boolean hasWarnings() {
        boolean warn = super.hasWarnings();
        if (warn) {
            return warn;
        }
        // A view with indexes, keys or foreign keys raises a warning. getWarnings below adds the
        // matching message.
        if (this.isView() &&
            (this.getIndexes().length > 0 ||
             this.getKeys().length > 0 ||
             this.getForeignKeys().length > 0)) {
            return true;
        }
        return false;
    }

    public java.util.List getWarnings() {
        java.util.List warnings = super.getWarnings();
        if (this.isView() &&
            (this.getIndexes().length > 0 ||
             this.getKeys().length > 0 ||
             this.getForeignKeys().length > 0)) {
            warnings.add(
                MessageFormat.format(RB.getStringResource("BasePhysicalTable.ViewHasIndexesOrKeys.txt"), //$NON-NLS-1$
                                     new Object[] { getName() })
                );
        }
        return warnings;
    }

    public boolean isComplete() {
        final ILibrary lib = this.getLibraryForUseInJob();
        // Completeness checks the library first, then every index, key and foreign key. The first
        // incomplete part ends the check.
        if (lib != null && !lib.isComplete()) return false;
        // no library fails unless data source type is not library based
        if (this.doesNoLibraryMeanIncomplete() && lib == null) {
            return false;
        }

        IIndex[] indexes = this.getIndexes();
        IKey[] keys = this.getKeys();
        IForeignKey[] foreignKeys = this.getForeignKeys();

        for (int i = 0; i < indexes.length; i++) {
            if (!indexes[i].isComplete()) return false;
        }
        for (int i = 0; i < keys.length; i++) {
            if (!keys[i].isComplete()) return false;
        }
        for (int i = 0; i < foreignKeys.length; i++) {
            if (!foreignKeys[i].isComplete()) return false;
        }
        return true;
    }

    public java.util.List getReasonsIncomplete() {
        List reasons = new ArrayList();
        final ILibrary lib = this.getLibraryForUseInJob();
        if (lib != null) reasons.addAll(lib.getReasonsIncomplete());
        // no library fails unless data source type is not library based
        if (this.doesNoLibraryMeanIncomplete() && lib == null) {
            reasons.add(MessageFormat.format(RB.getStringResource("BasePhysicalTable.TableRequiresLibrary.txt"), //$NON-NLS-1$
                                             new Object[] { getName() }));
        }
        IIndex[] indexes = this.getIndexes();
        IKey[] keys = this.getKeys();
        IForeignKey[] foreignKeys = this.getForeignKeys();

        for (int i = 0; i < indexes.length; i++) {
            reasons.addAll(indexes[i].getReasonsIncomplete());
        }
        for (int i = 0; i < keys.length; i++) {
            reasons.addAll(keys[i].getReasonsIncomplete());
        }
        for (int i = 0; i < foreignKeys.length; i++) {
            reasons.addAll(foreignKeys[i].getReasonsIncomplete());
        }
        return reasons;
    }

    /**
     * This determines if the server passed in will need a remote macro to access
     * this object; therefore, it is remote to that server.
     *
     * @param currentServer the server to use to determine if this library is remote
     * @return true if it is remote to the server; otherwise false
     *
     */
    public boolean isRemoteToServer(IServer currentServer)
    throws BadServerDefinitionException,
           BadLibraryDefinitionException
    {
        // Subclasses can redirect code generation to another library through getCodeGenLibrary. A
        // table without one is never remote.
        ILibrary clientLibrary = getCodeGenLibrary(currentServer);
        if (clientLibrary != null) {
            return clientLibrary.isRemoteToServer(currentServer);
        }
        else {
            return false;
        }
    }

    // Access
    public ICodeSegment genAccessPath(ICodeSegment codeSegment)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return this.genAccessPath(codeSegment, true, (ITransformTableOptions) null);
    }

    public ICodeSegment genAccessPath(ICodeSegment codeSegment, ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return this.genAccessPath(codeSegment, true, tableOptions);
    }

    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
    								  ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return this.genAccessPath(codeSegment, generateStatusMacros, -1, tableOptions);
    }

    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
            						  int numberRowsDownload, ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return this.genAccessPath(codeSegment, generateStatusMacros, numberRowsDownload, null, tableOptions);
    }

    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
            						  int numberRowsDownload, Map additionalMacros,
            						  ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return this.genAccessPath(codeSegment,
                                  generateStatusMacros,
                                  numberRowsDownload,
                                  additionalMacros,
                                  false,
                                  false,
                                  tableOptions);
    }

    public ICodeSegment genAccessPath(ICodeSegment codeSegment, boolean generateStatusMacros,
            						  int numberRowsDownload, Map additionalMacros, 
            						  boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics,
            						  ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        // Read Table

        return codeSegment.addSourceCode(
                this.getAccessPath(codeSegment.getCodeGenerationEnvironment(),
                	               generateStatusMacros,
                	               numberRowsDownload,                                   
                	               additionalMacros,
                                   generatePerformanceStatistics,
                                   generateTablePerformanceStatistics,
                                   tableOptions));
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment,
    								  ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return getAccessPath(environment, true, tableOptions);
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment,
                                      boolean generateStatusMacros,
                                      ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return getAccessPath(environment, generateStatusMacros, -1, tableOptions);
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros,
            						  int numberRowsToDownload, ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return getAccessPath(environment, generateStatusMacros, numberRowsToDownload, null, tableOptions);
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros,
                                      int numberRowsToDownload, Map additionalRemoteMacros,
                                      ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        return this.getAccessPath(environment,
                                  generateStatusMacros,
                                  numberRowsToDownload,
                                  additionalRemoteMacros,
                                  false,
                                  false,
                                  tableOptions);
    }

    public StringBuffer getAccessPath(ICodeGenerationEnvironment environment, boolean generateStatusMacros,
                                      int numberRowsToDownload, Map additionalRemoteMacros,
                                      boolean generatePerformanceStatistics, boolean generateTablePerformanceStatistics,
                                      ITransformTableOptions tableOptions)
    throws  MdException,
            RemoteException,
            BadServerDefinitionException,
            BadLibraryDefinitionException,
            CodegenException,
            ServerException
    {
        // Read Table

        ICodeSegment codeSegment = new CodeSegment(environment, this);

        this.getGeneratedDefaultParameterCode(codeSegment);

        ILibrary lib = this.getLibraryForUseInJob();
        // A table without a job library, or a web stream table, gets no libname here. Only
        // passthru code can reach it.
        if (lib == null ||
            isWebStreamDataSource() ||
            isWebStreamDataTarget()) {
            // Do nothing as there is no libref and only a pass through can
            // access it. If there is web streaming enabled,
            // the pass through will be to the world outside (not to SAS).
            // Therefore, in both situations, nothing is needed to be done here.
        }
        else {
            ILibrary clientLibrary = this.getCodeGenLibrary(environment.getCurrentServer());
            if (clientLibrary != null) {
                // have to surround the libref so special char/invalid id can be used
                if (clientLibrary.isRemoteToServer(environment.getCurrentServer()) && isQuoted()) {
                    codeSegment.addSourceCode(CodeSegment.getValidvarnameOptionAny(false));
                }
                // call the library to generate the libname statement and set it up
                // if needed, to have dependent libnames for a pdb library
                clientLibrary.genAccessPath(codeSegment,
                                            generateStatusMacros,
                                            additionalRemoteMacros,
                                            generatePerformanceStatistics,
                                            generateTablePerformanceStatistics,
                                            !this.isWebStream());

                if (clientLibrary.isRemoteToServer(environment.getCurrentServer())) {
                    IServer libServer = clientLibrary.getBestServer(environment.getCurrentServer());
                    ISASClientConnection conn = libServer.getConnectClient();
                    // A remote library without a connect client cannot be reached, so code
                    // generation stops with an error.
                    if (conn == null) {
                        throw new BadServerDefinitionException(
                                    MessageFormat.format(
                                            RB.getStringResource("Connect.MissingConnection.txt"),
                                            new Object[] { libServer.getName() }
                                        )
                                    );
                    }

                    if (conn != null) {
                        // Each server signs on at most once per environment. The signon cache
                        // records servers already signed on.
                        if (!environment.isOnSignonCache(libServer)) {
                            conn.genAccessCode(codeSegment);
                            environment.addToSignonCache(libServer);
                        }
                        if (generateStatusMacros) {
                            codeSegment.genReturnCodeRemoteSetup(conn, additionalRemoteMacros, false);
                        }

                        codeSegment.genRemoteMacroVariablesSetup(environment.getRemoteMacroVariables(),
                                                                 conn.getHostName(), true);
                        // The local work copy is deleted first. A failed download then cannot
                        // leave stale data behind.
                        codeSegment.genTableDelete(this.getWorkTableName(environment.getCurrentServer(), codeSegment.isQuoting()));

                        conn.genStartSubmit("sysrputsync = yes", codeSegment,
                                            generateStatusMacros,
                                            generatePerformanceStatistics,
                                            generateTablePerformanceStatistics);

                        codeSegment.indent();

                        // The remote download runs inside the etls_remoteMacro macro, so
                        // %-statements and return code calls are valid in the submitted block.
                        codeSegment.addSourceCode("%macro ").addSourceCode(REMOTE_MACRO_NAME).addSourceCode("; \n");  //$NON-NLS-1$//$NON-NLS-2$
                        codeSegment.indent();

                        codeSegment.addSectionComment(RB.getStringResource("Transfer.ImplicitComment.msg.txt")); //$NON-NLS-1$
                        this.genDownloadCode(codeSegment, numberRowsToDownload, tableOptions);

                        if (generateStatusMacros) {
                            codeSegment.genRCSetCall("&syserr"); //$NON-NLS-1$
                            codeSegment.genReturnCodeRemoteEnding(false);
                        }

                        // A pre-assigned remote libref is never cleared. Other librefs are cleared
                        // only when the owning transform allows it.
                        if (!clientLibrary.isPreAssigned()) {
                            // only clear if the pre-assigned flag is not set
                            // and clearing the libref is enabled on the transform
                            ITransform trans = this.getTransform();
                            if (trans != null && trans.isClearLibrefEnabled()) {
                                codeSegment.addSourceCode("libname " + clientLibrary.getLibref() + " clear;\n"); //$NON-NLS-1$ //$NON-NLS-2$
                                if (generateStatusMacros) {
                                    codeSegment.genRCSetCall("&syslibrc"); //$NON-NLS-1$
                                }
                            }
                        }

                        codeSegment.unIndent();
                        codeSegment.addSourceCode("%mend ").addSourceCode(REMOTE_MACRO_NAME).addSourceCode("; \n");  //$NON-NLS-1$//$NON-NLS-2$

                        codeSegment.addSourceCode("%").addSourceCode(REMOTE_MACRO_NAME).addSourceCode(";\n");  //$NON-NLS-1$//$NON-NLS-2$

                        codeSegment.unIndent();

                        conn.genEndSubmit(codeSegment);

                        // After the download, the local libref is pointed at work. References
                        // through the original libref then resolve to the downloaded copy.
                        codeSegment.addSourceCode("libname " + clientLibrary.getLibref() + //$NON-NLS-1$
                                                  " (" + "work" + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                        if (generateStatusMacros) {
                            codeSegment.genRCSetCall("&syslibrc"); //$NON-NLS-1$
                        }
                    }
                }
            }
        }
        return codeSegment.getGeneratedCode();
    }

    public StringBuffer getInteractiveAccessPath(ICodeGenerationEnvironment environment)
    throws CodegenException,
           RemoteException,
           MdException,
           BadServerDefinitionException,
           BadLibraryDefinitionException
    {
        // Read Table
        StringBuffer code = new StringBuffer();

        ILibrary lib = this.getCodeGenLibrary(environment.getCurrentServer());
        if (lib != null) {
            code = lib.getInteractiveAccessPath(environment);
        }
        return code;
    }

    /**
     * Returns the proc metalib code that updates the metadata of this table
     * definition from the physical table. Existing tables are not added
     * (update_rule = noadd). If the table is new, a blank string is returned.
     *
     * @return the code to allow you to update the metadata for a table definition.
     */
    public String getUpdateTableMetadataCode()
    throws RemoteException,
           MdException,
           BadLibraryDefinitionException,
           BadServerDefinitionException,
           CodegenException,
           ServerException
    {
        // When the proc metalib changes are off, the older form is generated instead. That form
        // has no project or work table options.
        if (!Workspace.useProcMetalibChanges()) {
            return this.getUpdateTableMetadataCode94M5();
        }

        StringBuffer code = new StringBuffer();
        // A new table has no metadata to update yet, so an empty string is returned.
        if (!this.isNew()) {

            String repid;
            String libid;
            PasswordAuthentication pw;

            ILibrary library = this.getLibraryForUseInJob();
            pw = null;
            libid = "";
            repid = "";

            if (library != null) {
                String libfqid = library.getID();
                // Get the prompted credentials only when the application does not
                // use the authentication domain for passwords
                if (!LibraryUtil.isApplicationUsingAuthDomainForPasswords() && library.isCredentialPromptRequired()) {
                	pw = library.getPromptedCredentialsLibraryUserPass();
                }
                // The library ID is split at its first dot. For an ID "R1.L2", repid is "R1" and
                // libid is "L2". An empty ID gives empty strings, because indexOf returns -1.
                libid = libfqid.substring(libfqid.indexOf(".") + 1);
                repid = libfqid.substring(0, libfqid.indexOf("."));
            }

            // worktables use the default library
            String worklibid = "";
            String worklibrepid = "";
            boolean isWorkTable = false;

            if ((this instanceof BaseWorkTable)) {
                isWorkTable = true;
                ILibrary workLibrary = this.getLibraryForUseInJob();
                if (workLibrary != null) {
                    String workLibFQID = workLibrary.getID();
                    worklibid = workLibFQID.substring(workLibFQID.indexOf(".") + 1);
                    worklibrepid = workLibFQID.substring(0, workLibFQID.indexOf("."));
    				libid = worklibid;
					repid = worklibrepid;
                }
            }

            // project tables and work tables use the extended proc metalib options
            boolean isProjectTable = WsMetadataUtil.isProjectObject(this);
            boolean bUseMetalibEnhancements = Workspace.useProcMetalibChanges();

            code.append("\n"); //$NON-NLS-1$
            code.append("proc metalib;\n"). //$NON-NLS-1$
                 append("   omr (libid=\""). //$NON-NLS-1$
                 append(libid).
                 append("\"\n"). //$NON-NLS-1$
                 append("      repid=\""). //$NON-NLS-1$
                 append(repid).
                 append("\"");  //$NON-NLS-1$

            if (bUseMetalibEnhancements && (isProjectTable ||  isWorkTable)) {
                code.append(" / ");  //$NON-NLS-1$

                if (isProjectTable) {
                    String tablefqid = this.getID();
                    // For project tables, repid is overwritten with the table's own repository
                    // part of the ID. Only project_reposid uses it after this point.
                    String projrepid = repid = tablefqid.substring(0, tablefqid.indexOf("."));
                    code.append(" project_reposid = \"").append(projrepid).append("\" "); //$NON-NLS-1$ //$NON-NLS-2$
                }

                if (isWorkTable) {
                    code.append(" worktables=yes");  //$NON-NLS-1$
                }
            }

            code.append(");\n"). //$NON-NLS-1$
                 append("   report(type = summary);\n"). //$NON-NLS-1$
                 append("   update_rule = (noadd);\n"); //$NON-NLS-1$
            if (pw != null) {
                code.append("   dbauth(dbuser=\"").append(pw.getUserName()).append("\"\n"). //$NON-NLS-1$ //$NON-NLS-2$
                        append("          dbpassword=\"").append(pw.getPassword()).append("\");\n");  //$NON-NLS-1$//$NON-NLS-2$
            }

            code.append("   select (").append(this.getID()); //$NON-NLS-1$

            final String opts = this.getReadTableOptions(false);
            if (opts != null && opts.length() > 0) {
                CodeSegment cs = new CodeSegment(null, this);
                // Only the password-style options matching READ_PASSWORD_PATTERN are passed to
                // select, not the full option string.
                String readStr = cs.parsePasswordOption(opts, READ_PASSWORD_PATTERN);
                if (readStr != null && readStr.length() > 0) {
                    code.append(" ").append(readStr);
                }
            }
            code.append(");\n");  //$NON-NLS-1$
            code.append("run;\n");  //$NON-NLS-1$
        }
        return code.toString();
    }

    public String getUpdateTableMetadataCode94M5()
    throws RemoteException,
           MdException,
           BadLibraryDefinitionException,
           BadServerDefinitionException,
           CodegenException,
           ServerException
    {
        StringBuffer code = new StringBuffer();
        if (!this.isNew()) {

            StringBuffer buffer = null;
            String repid = this.getID();
            ILibrary library = this.getLibraryForUseInJob();
            PasswordAuthentication pw = null;
            String libid = "";
            if (library != null) {
                libid = library.getID();
                if (library.isCredentialPromptRequired()) {
                	pw = library.getPromptedCredentialsLibraryUserPass();
                }
            }
            // This runs even without a library. An empty libid stays empty, because indexOf gives
            // -1 and substring(0) returns the whole string.
            libid = libid.substring(libid.indexOf(".") + 1);
            // The repository ID comes from the table's own ID here, not the library's. An ID
            // "R1.T9" gives "R1".
            repid = repid.substring(0, repid.indexOf("."));


            code.append(buffer != null ? buffer : "").append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
            code.append("proc metalib;\n"). //$NON-NLS-1$
                 append("   omr (libid=\""). //$NON-NLS-1$
                 append(libid).
                 append("\"\n"). //$NON-NLS-1$
                 append("      repid=\""). //$NON-NLS-1$
                 append(repid).
                 append("\");\n");  //$NON-NLS-1$
            code.append("   report(type = summary);\n"). //$NON-NLS-1$
                 append("   update_rule = (noadd);\n"); //$NON-NLS-1$
            if (pw != null) {
                code.append("   dbauth(dbuser=\"").append(pw.getUserName()).append("\"\n"). //$NON-NLS-1$ //$NON-NLS-2$
                        append("          dbpassword=\"'").append(pw.getPassword()).append("'\");\n");  //$NON-NLS-1$//$NON-NLS-2$
            }
            code.append("   select (").append(this.getID()); //$NON-NLS-1$

            final String opts = this.getReadTableOptions(false);
            if (opts != null && opts.length() > 0) {
                CodeSegment cs = new CodeSegment(null, this);
            	String readStr = cs.parsePasswordOption(opts, READ_PASSWORD_PATTERN);
            	if (readStr != null && readStr.length() > 0) {
            		code.append(" ").append(readStr);
            	}
            }
            code.append(");\n");  //$NON-NLS-1$
            code.append("run;\n");  //$NON-NLS-1$
       }
        return code.toString();
    }

    /**
     * This is used to get the library to use for the code generation. By
     * default it returns the client library for the specified server.
     * Subclasses may return a different library to access the data on a
     * specified server.
     *
     * @param iDefaultServer the server the code is generated for
     * @return the library to get access to the data on a specified server
     * @throws BadLibraryDefinitionException
     */
    public ILibrary getCodeGenLibrary(IServer iDefaultServer)
    throws BadLibraryDefinitionException
    {
        return this.getClientLibrary(iDefaultServer);
    }

    /**
     * Creates a new index and fires a ModelEvent.
     *
     * @return instance of a index
     */

    public IIndex createNewIndex() {
        IIndex oIndex = null;
        this.startCompoundUndoable();
        try {
            String sName;
            // The suffix starts at 1 and grows until no index has the name, ignoring case. For
            // prefix P, the first free name among P1, P2 and so on is used.
            int iNextIncrementValue = 1;
            // increment the suffix until the name is unique
            do {
                sName = this.getDBMSType().getIndexNamePrefix(this) + new Integer(iNextIncrementValue);
                iNextIncrementValue++;
            } while (!isIndexNameUnique(sName));

            oIndex = this.getObjectFactory().createNewIndex(getID());
            oIndex.setName(sName);
            this.getIndexesList().add(oIndex);
      } finally {
          this.endCompoundUndoable();
      }
      return oIndex;
  }

	/**
	* This tests to see if the name is unique.
	*
	* @return if the name is unique or not
	* @param sName new index name
	*/

	public boolean isIndexNameUnique(String sName)
	{
        java.util.List lIndexList = this.getIndexesList();
        for(int i = 0; i < lIndexList.size(); i++ )
		{
			IIndex iindex = (IIndex)(lIndexList.get(i));
			// Uniqueness ignores case, so "IX1" and "ix1" collide.
			if(sName.equalsIgnoreCase(iindex.getName()))
                return false;
		}
		return true;
	}

    public String getLibref(IServer currentServer)
    throws BadLibraryDefinitionException
    {
        ILibrary lib = this.getCodeGenLibrary(currentServer);
        if (lib != null) {
            return lib.getLibref();
        }
        // Without a code generation library, the libref is work, except for a web stream target,
        // which gets an empty libref.
        return !this.isWebStreamDataTarget() ? "work" : ""; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Copy the values of this table to another table. Put this table in UNDO list
     * @param physicalTable the target table
     */
    public void copy(IPhysicalTable physicalTable) {
        this.startCompoundUndoable();
        try {
            physicalTable.setName(this.getName());
            physicalTable.setDescription(this.getDescription());
            physicalTable.setSASTableName(this.getSASTableName(false));
            // The view flag is copied only between work tables.
            if (this instanceof IWorkTable && physicalTable instanceof IWorkTable) {
                physicalTable.setView(this.isView());
            }
            physicalTable.setLibrary(this.getLibrary());
            physicalTable.setFolder(this.getFolder());

            physicalTable.setSpecialCharacters(this.isSpecialCharacters());
            physicalTable.setCaseSensitive(this.isCaseSensitive());
            physicalTable.setDBMSView(this.isDBMSView());
            physicalTable.setCompressed(this.isCompressed());
            physicalTable.setEncrypted(this.isEncrypted());
            // A non-work target is always made physical, whatever this table's location type is.
            if (!(physicalTable instanceof IWorkTable)) {                                                                           
                physicalTable.setLocationType("Physical");
            }
        } finally {
            this.endCompoundUndoable();
        }
    }

    /**
     * Copy new table based on a physical table.
     * Make copy of columns, keys, indexes, notes, documents ...
     * @param physicalTable the target physical table
     * @throws MdException
     */
    public Map deepCopy(IPhysicalTable physicalTable) throws MdException{
        final HashMap columnsMap = new HashMap();

        this.startCompoundUndoable();
        try {

            this.copy(physicalTable);

            // clean up columns which may be in the target table
            final IColumn[] aCopyColumns = physicalTable.getColumns();
            for (int iColumn = 0; iColumn < aCopyColumns.length; iColumn++) {
                // Existing target columns are removed first. removeColumn throws if one is still
                // used by a constraint of the target outside a load.
                physicalTable.removeColumn(aCopyColumns[iColumn]);
            }

            // copy columns
            final IColumn[] aColumns = getColumns();
            for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                IColumn column = aColumns[iColumn];
                IColumn columnNew = physicalTable.getModel().getObjectFactory().createNewColumn(physicalTable.getID());
                column.deepCopy(columnNew);
                // The map from old column to new column lets the copied keys and indexes point at
                // the new table's columns. It is also returned to the caller.
                columnsMap.put(column, columnNew);
                physicalTable.addColumn(columnNew);
            }

            // clean up keys which may be in existing table
            List lCopyKeys = physicalTable.getKeysList();
            while (!lCopyKeys.isEmpty()) {
                lCopyKeys.remove(0);
            }
            // copy keys
            IKey[] aKeys = this.getKeys();
            for (int iKey = 0; iKey < aKeys.length; iKey++) {
                IKey keyNew = physicalTable.getModel().getObjectFactory().createNewKey(physicalTable.getID());
                aKeys[iKey].copy(keyNew);
                List lKeyColumns = aKeys[iKey].getColumnsList();
                for (int iKeyColumn = 0; iKeyColumn < lKeyColumns.size(); iKeyColumn++) {
                    IColumn keyColumn = (IColumn) lKeyColumns.get(iKeyColumn);
                    // A key or index column that is not in this table's column list maps to null.
                    IColumn keyColumnNew = (IColumn) columnsMap.get(keyColumn);
                    keyNew.getColumnsList().add(keyColumnNew);
                }
                lCopyKeys.add(keyNew);
            }

       
            // clean up indexes
            List lCopyIndexes = physicalTable.getIndexesList();
            while (!lCopyIndexes.isEmpty()) {
                lCopyIndexes.remove(0);
            }

            // copy indexes
            IIndex[] aIndexes = this.getIndexes();
            for (int iIndex = 0; iIndex < aIndexes.length; iIndex++) {
                IIndex IndexNew = physicalTable.getModel().getObjectFactory().createNewIndex(physicalTable.getID());
                aIndexes[iIndex].copy(IndexNew);

                List lIndexColumns = aIndexes[iIndex].getColumnsList();
                for (int iIndexColumn = 0; iIndexColumn < lIndexColumns.size(); iIndexColumn++) {
                    IColumn IndexColumn = (IColumn) lIndexColumns.get(iIndexColumn);
                    IColumn IndexColumnNew = (IColumn) columnsMap.get(IndexColumn);
                    IndexNew.getColumnsList().add(IndexColumnNew);
                }

                lCopyIndexes.add(IndexNew);
            }

            // copy prompts
            physicalTable.setPromptGroup(
                PromptUtils.copyPromptGroup(Workspace.getWorkspace().getUserContext(), this.getPromptGroup()));

            try {
                // Checked option model failures are wrapped as MdException, the only exception
                // this method declares. The copy throws if this table has no collection.
                physicalTable.setTableOptionCollection((PhysicalTablePromptModelCollection) this.getTableOptionCollection().copy(physicalTable));
            } catch (FileNotFoundException e) {
                throw new MdException(e);
            } catch (ServerConnectionException e) {
                throw new MdException(e);
            } catch (ServiceException e) {
                throw new MdException(e);
            } catch (IOException e) {
                throw new MdException(e);
            } catch (ParserConfigurationException e) {
                throw new MdException(e);
            } catch (SAXException e) {
                throw new MdException(e);
            }

            // copy extended attributes

            List lCopyExtAttrs = physicalTable.getExtendedAttributesList();
            while (!lCopyExtAttrs.isEmpty()) {
                lCopyExtAttrs.remove(0);
            }

            IExtendedAttribute[] aExtAttrs = this.getExtendedAttributes();
            for (int iExtAttr = 0; iExtAttr < aExtAttrs.length; iExtAttr++) {
                IExtendedAttribute attr = this.getObjectFactory().createNewExtendedAttribute(physicalTable.getID());
                aExtAttrs[iExtAttr].copy(attr);
                lCopyExtAttrs.add(attr);
            }

            // copy private note
            physicalTable.setPrivateNote(this.getPrivateNote());

            // copy notes
            List lCopyNotes = physicalTable.getNotesList();
            while (!lCopyNotes.isEmpty()) {
                lCopyNotes.remove(0);
            }
            INote[] aNotes = this.getNotes();
            for (int iNote = 0; iNote < aNotes.length; iNote++) {
                // Notes and documents are shared, not copied. The target lists hold the same
                // objects.
                lCopyNotes.add(aNotes[iNote]);
            }

            List lCopyDocuments = physicalTable.getDocumentsList();
            while (!lCopyDocuments.isEmpty()) {
                lCopyDocuments.remove(0);
            }
            IDocument[] aDocuments = this.getDocuments();
            for (int iDocument = 0; iDocument < aDocuments.length; iDocument++) {
                lCopyDocuments.add(aDocuments[iDocument]);
            }

        } finally {
            this.endCompoundUndoable();
        }

        return columnsMap;
    }

    public void moveTableToLibrary(ICodeSegment codeSegment,
                                   ILibrary newLibrary,
                                   boolean useDelete,
                                   List options,
                                   boolean caseSensitive,
                                   boolean specialCharacters)
    throws RemoteException,
           MdException,
           BadLibraryDefinitionException,
           BadServerDefinitionException,
           CodegenException,
           ServerException
    {
        this.moveTableToLibrary(codeSegment,
                                newLibrary,
                                useDelete,
                                options,
                                caseSensitive,
                                specialCharacters,
                                null);
    }

    public void moveTableToLibrary(ICodeSegment codeSegment,
            					   ILibrary newLibrary,
            					   boolean useDelete,
            					   List options,
            					   boolean caseSensitive,
            					   boolean specialCharacters,
            					   String alternativeTargetSASTableName)
    throws RemoteException,
 		   MdException,
 		   BadLibraryDefinitionException,
 		   BadServerDefinitionException,
 		   CodegenException,
 		   ServerException
 	{

		// The source name is captured before the library and name are switched below. The
		// generated "data =" clause must still point at the table where the rows currently live.
		final String origTableName = this.getFullNameQuotedAsNeeded(codeSegment);

		// Turn the undo support off while the table is temporarily changed.
		final IModel model = this.getModel();
		// Undo is switched off so the temporary renames and library swaps in this method leave no
		// undoable edits. The finally block restores the previous setting even if code generation
		// throws.
		final boolean oldUndo = model.isUndoSupported();
		model.setUndoSupported(false);
		// The changed flag is saved and later restored, so generating this code does not mark the
		// table dirty. The name, library and case settings changed here stay in effect after the
		// method returns.
		final boolean oldChanged = this.isChanged();
		try {

	    	// convert name and table
			if (alternativeTargetSASTableName != null &&
				alternativeTargetSASTableName.length() > 0) {

				this.setSASTableName(alternativeTargetSASTableName);
			}
			this.setLibrary(newLibrary);
			this.setSpecialCharacters(specialCharacters);
			this.setCaseSensitive(caseSensitive);

			final IDBMSType dbmsType = this.getDBMSType();

			if (this.isQuoted() && !codeSegment.isQuoting()) {
				// output VALIDVARNAME logic if needed
				codeSegment.genValidvarnameOptionAny(false);
				codeSegment.setQuoting(true);
			}
			newLibrary.genAccessPath(codeSegment);

			codeSegment.addSourceCode("%macro etls_pushToDBMS();\n").indent();

			if (useDelete) {
				// drop the old one if there is an old one
				dbmsType.drop(codeSegment, this, false);
				dbmsType.create(codeSegment, this, false /*resume*/, false /*finish*/, false /*preserve conditional*/, false /*condCreated*/, "", null); //$NON-NLS-1$
				if (this.hasConstraints() || this.hasIndexes()) {
					// the conditional creation of indexes and constraints
					// needs the table exist macro variable to be defined.
					codeSegment.addSourceCode("%let etls_tableExist = 0; \n\n");
				}
			} else {
				// genTableExist emits the existence test. The create then resumes inside that
				// test, and "%else" empties an existing table instead of recreating it.
				this.genTableExist(codeSegment);
				dbmsType.create(codeSegment, this, true /*resume*/, false /*finish*/, false /*preserve conditional*/, false /*condCreated*/, "", null); //$NON-NLS-1$
				codeSegment.addSourceCode("%else; \n").addSourceCode("%do;\n").indent(); //$NON-NLS-1$ //$NON-NLS-2$
				dbmsType.deleteAllRows(codeSegment, this, true);
				codeSegment.unIndent().addSourceCode("%end;\n\n"); //$NON-NLS-1$
			}

			codeSegment.addSourceCode("proc append base = "). //$NON-NLS-1$
			            addSourceCode(this.getFullNameQuotedAsNeeded(codeSegment)).addSourceCode("\n").indent(); //$NON-NLS-1$

			if (options != null && !options.isEmpty()) {
				codeSegment.addSourceCode("(\n").indent(); //$NON-NLS-1$
				int size = options.size();
				for (int i = 0; i < size; i++) {
					codeSegment.addSourceCode((String)options.get(i)).addSourceCode("\n"); //$NON-NLS-1$
				}
				codeSegment.unIndent().addSourceCode(")\n"); //$NON-NLS-1$
			}

			// FORCE lets PROC APPEND proceed when the source and base column definitions differ.
			codeSegment.addSourceCode("data = "). //$NON-NLS-1$
						addSourceCode(origTableName).
						addSourceCode(" force; \n").unIndent(). //$NON-NLS-1$
			    		addSourceCode("run;\n\n");  //$NON-NLS-1$
                    
			dbmsType.createIndexAndConstraintsConditionally(codeSegment, this);
			codeSegment.genRCSetCall("&syserr"); //$NON-NLS-1$

			codeSegment.unIndent().addSourceCode("%mend etls_pushToDBMS;\n").addSourceCode("%etls_pushToDBMS;\n\n"); //$NON-NLS-1$ //$NON-NLS-2$

		} finally {
			this.setChanged(oldChanged);
			model.setUndoSupported(oldUndo);
		}
	}

	public void moveTableToLibrary(ICodeSegment codeSegment,
                                   ILibrary newLibrary,
                                   boolean useDelete,
                                   List options,
                                   boolean caseSensitive,
                                   boolean specialCharacters,
                                   String alternativeTargetSASTableName,
                                   boolean useTempLibrary,
                                   boolean usePassThru,
                                   String tempTableName)
    throws RemoteException,
    	   MdException,
    	   BadLibraryDefinitionException,
    	   BadServerDefinitionException,
    	   CodegenException,
    	   ServerException
    {
		// The source name is captured before the library and name are switched below. The
		// generated "data =" clause must still point at the table where the rows currently live.
		final String origTableName = this.getFullNameQuotedAsNeeded(codeSegment);

		// Turn the undo support off while the table is temporarily changed.
		final IModel model = this.getModel();
		final boolean oldUndo = model.isUndoSupported();
		model.setUndoSupported(false);
		final boolean oldChanged = this.isChanged();
		try {

	    	// convert name and table
			if (alternativeTargetSASTableName != null &&
				alternativeTargetSASTableName.length() > 0) {

				this.setSASTableName(alternativeTargetSASTableName);
			}
			this.setLibrary(newLibrary);
			this.setSpecialCharacters(specialCharacters);
			this.setCaseSensitive(caseSensitive);

			final IDBMSType dbmsType = this.getDBMSType();
			final boolean createTempIndexConstraintAfterLoad = dbmsType.isCreateTempIndexAndConstraintAfterLoad();

			if (this.isQuoted() && !codeSegment.isQuoting()) {
				// output VALIDVARNAME logic if needed
				codeSegment.genValidvarnameOptionAny(false);
				codeSegment.setQuoting(true);
			}
			newLibrary.genAccessPath(codeSegment);

			codeSegment.addSourceCode("%macro etls_pushToDBMS();\n").indent();

			if (useDelete) {
				// drop the old one if there is an old one
				dbmsType.drop(codeSegment, this, false);
				dbmsType.create(codeSegment, this, false /*resume*/, false /*finish*/, false /*preserve conditional*/, false /*condCreated*/, "", null); //$NON-NLS-1$
				if (this.hasConstraints() || this.hasIndexes()) {
					// the conditional creation of indexes and constraints
					// needs the table exist macro variable to be defined.
					codeSegment.addSourceCode("%let etls_tableExist = 0; \n\n");
				}
			} else {
				this.genTableExist(codeSegment);
				dbmsType.create(codeSegment, this, true /*resume*/, false /*finish*/, false /*preserve conditional*/, false /*condCreated*/, "", null); //$NON-NLS-1$
				codeSegment.addSourceCode("%else; \n").addSourceCode("%do;\n").indent(); //$NON-NLS-1$ //$NON-NLS-2$
				dbmsType.deleteAllRows(codeSegment, this, true);
				codeSegment.unIndent().addSourceCode("%end;\n\n"); //$NON-NLS-1$
			}

			// With a passthru adapter and a temp library, the constraints and indexes
            // are created before the data is appended to the table, unless the DBMS
            // type creates them after the load.
 			boolean bIndexConstraintCreated = false;
        	// Here the SAS table name is pointed at the temp table, so index and constraint code
        	// targets it before the append. When the DBMS type asks for after-load creation, this
        	// is skipped and the block after the append runs instead.
        	if (usePassThru && useTempLibrary && !createTempIndexConstraintAfterLoad){
				this.setSASTableName(tempTableName);
				dbmsType.createIndexAndConstraintsConditionally(codeSegment, this);
				codeSegment.genRCSetCall("&syserr"); //$NON-NLS-1$
				bIndexConstraintCreated = true;
			}
			// The target name is restored for the append base. A null or empty alternative name is
			// passed through as is here, unlike the guarded set above.
			this.setSASTableName(alternativeTargetSASTableName);

			codeSegment.addSourceCode("proc append base = "). //$NON-NLS-1$
			            addSourceCode(this.getFullNameQuotedAsNeeded(codeSegment)).addSourceCode("\n").indent(); //$NON-NLS-1$

			if (options != null && !options.isEmpty()) {
				codeSegment.addSourceCode("(\n").indent(); //$NON-NLS-1$
				int size = options.size();
				for (int i = 0; i < size; i++) {
					codeSegment.addSourceCode((String)options.get(i)).addSourceCode("\n"); //$NON-NLS-1$
				}
				codeSegment.unIndent().addSourceCode(")\n"); //$NON-NLS-1$
			}

			codeSegment.addSourceCode("data = "). //$NON-NLS-1$
						addSourceCode(origTableName).
						addSourceCode(" force; \n").unIndent(). //$NON-NLS-1$
			    		addSourceCode("run;\n\n");  //$NON-NLS-1$

			// Otherwise the constraints and indexes are created after the load.
			if (!bIndexConstraintCreated) {			    		
				// The indexes and constraints are created on the temp table name after the load.
				// This runs only when they were not already created before the append.
				this.setSASTableName(tempTableName);
				dbmsType.createIndexAndConstraintsConditionally(codeSegment, this);
				codeSegment.genRCSetCall("&syserr"); //$NON-NLS-1$
			}	    		
		
			codeSegment.unIndent().addSourceCode("%mend etls_pushToDBMS;\n").addSourceCode("%etls_pushToDBMS;\n\n"); //$NON-NLS-1$ //$NON-NLS-2$

		} finally {
			this.setChanged(oldChanged);
			model.setUndoSupported(oldUndo);
		}
	}

	public void moveTableToLibrary(ICodeSegment codeSegment,
                                   ILibrary newLibrary,
                                   boolean useDelete,
                                   List options,
                                   boolean caseSensitive,
                                   boolean specialCharacters,
                                   String alternativeTargetSASTableName,
                                   boolean useTempLibrary,
                                   boolean usePassThru,
                                   String tempTableName,
                                   String tableOptions)
    throws RemoteException,
    	   MdException,
    	   BadLibraryDefinitionException,
    	   BadServerDefinitionException,
    	   CodegenException,
    	   ServerException
    {
		// The source name is captured before the library and name are switched below. The
		// generated "data =" clause must still point at the table where the rows currently live.
		final String origTableName = this.getFullNameQuotedAsNeeded(codeSegment);

		// Turn the undo support off while the table is temporarily changed.
		final IModel model = this.getModel();
		final boolean oldUndo = model.isUndoSupported();
		model.setUndoSupported(false);
		final boolean oldChanged = this.isChanged();
		try {

	    	// convert name and table
			if (alternativeTargetSASTableName != null &&
				alternativeTargetSASTableName.length() > 0) {

				this.setSASTableName(alternativeTargetSASTableName);
			}
			this.setLibrary(newLibrary);
			this.setSpecialCharacters(specialCharacters);
			this.setCaseSensitive(caseSensitive);

			final IDBMSType dbmsType = this.getDBMSType();
			final boolean createTempIndexConstraintAfterLoad = dbmsType.isCreateTempIndexAndConstraintAfterLoad();

			if (this.isQuoted() && !codeSegment.isQuoting()) {
				// output VALIDVARNAME logic if needed
				codeSegment.genValidvarnameOptionAny(false);
				codeSegment.setQuoting(true);
			}
			newLibrary.genAccessPath(codeSegment);

			codeSegment.addSourceCode("%macro etls_pushToDBMS();\n").indent();

			if (useDelete) {
				// drop the old one if there is an old one
				dbmsType.drop(codeSegment, this, false);
				dbmsType.create(codeSegment, this, false /*resume*/, false /*finish*/, false /*preserve conditional*/, false /*condCreated*/, tableOptions, null);
				if (this.hasConstraints() || this.hasIndexes()) {
					// the conditional creation of indexes and constraints
					// needs the table exist macro variable to be defined.
					codeSegment.addSourceCode("%let etls_tableExist = 0; \n\n");
				}
			} else {
				this.genTableExist(codeSegment);
				dbmsType.create(codeSegment, this, true /*resume*/, false /*finish*/, false /*preserve conditional*/, false /*condCreated*/, tableOptions, null);
				codeSegment.addSourceCode("%else; \n").addSourceCode("%do;\n").indent(); //$NON-NLS-1$ //$NON-NLS-2$
				dbmsType.deleteAllRows(codeSegment, this, true);
				codeSegment.unIndent().addSourceCode("%end;\n\n"); //$NON-NLS-1$
			}

			// With a passthru adapter and a temp library, the constraints and indexes
            // are created before the data is appended to the table, unless the DBMS
            // type creates them after the load.
 			boolean bIndexConstraintCreated = false;
        	if (usePassThru && useTempLibrary && !createTempIndexConstraintAfterLoad){
				this.setSASTableName(tempTableName);
				dbmsType.createIndexAndConstraintsConditionally(codeSegment, this);
				codeSegment.genRCSetCall("&syserr"); //$NON-NLS-1$
				bIndexConstraintCreated = true;
			}
			// The target name is restored for the append base. A null or empty alternative name is
			// passed through as is here, unlike the guarded set above.
			this.setSASTableName(alternativeTargetSASTableName);

			codeSegment.addSourceCode("proc append base = "). //$NON-NLS-1$
			            addSourceCode(this.getFullNameQuotedAsNeeded(codeSegment)).addSourceCode("\n").indent(); //$NON-NLS-1$

			if (options != null && !options.isEmpty()) {
				codeSegment.addSourceCode("(\n").indent(); //$NON-NLS-1$
				int size = options.size();
				for (int i = 0; i < size; i++) {
					codeSegment.addSourceCode((String)options.get(i)).addSourceCode("\n"); //$NON-NLS-1$
				}
				codeSegment.unIndent().addSourceCode(")\n"); //$NON-NLS-1$
			}

			codeSegment.addSourceCode("data = "). //$NON-NLS-1$
						addSourceCode(origTableName).
						addSourceCode(" force; \n").unIndent(). //$NON-NLS-1$
			    		addSourceCode("run;\n\n");  //$NON-NLS-1$

			// Otherwise the constraints and indexes are created after the load.
			if (!bIndexConstraintCreated) {			    		
				// The indexes and constraints are created on the temp table name after the load.
				// This runs only when they were not already created before the append.
				this.setSASTableName(tempTableName);
				dbmsType.createIndexAndConstraintsConditionally(codeSegment, this);
				codeSegment.genRCSetCall("&syserr"); //$NON-NLS-1$
			}	    		
		
			codeSegment.unIndent().addSourceCode("%mend etls_pushToDBMS;\n").addSourceCode("%etls_pushToDBMS;\n\n"); //$NON-NLS-1$ //$NON-NLS-2$

		} finally {
			this.setChanged(oldChanged);
			model.setUndoSupported(oldUndo);
		}
	}


    public ICodeSegment genTableDelete(ICodeSegment codeSegment)
    throws RemoteException,
           MdException,
           BadLibraryDefinitionException,
           BadServerDefinitionException,
           CodegenException,
           ServerException
    {
        final IDBMSType type = getDBMSType();
        // Delete code is generated only when the DBMS type supports it. The alter password is
        // taken from the read options.
        if (type.isDeleteTableSupported()) {
            type.genTableDelete(codeSegment,
                                this.isView(),
                                this.getFullNameQuotedAsNeeded(codeSegment),
                                codeSegment.parsePasswordOption(this.getReadTableOptions(false),
                                                                ICodeSegment.ALTER_PASSWORD_PATTERN));
        }
        return codeSegment;
    }

    public boolean equalsDatabaseServer(IServer defaultServer, IPhysicalTable compareTable)
    throws BadLibraryDefinitionException {
        boolean equals = false;
        // get local and compare table's servers in their libraries
        ILibrary siLibrary = this.getClientLibrary(defaultServer);
        ILibrary tiLibrary = compareTable.getClientLibrary(defaultServer);

        if (siLibrary != null && tiLibrary != null) {
            IDatabaseSchema siSchema = siLibrary.getDatabaseSchema();
            IDatabaseSchema tiSchema = tiLibrary.getDatabaseSchema();

            if (siSchema != null && tiSchema != null) {
                IServer comp1 = siSchema.getServer();
                IServer comp2 = tiSchema.getServer();

                // if its the same server then tables are equivalent, return true
                if (comp1 != null && comp2 != null && comp1 == comp2) {
                    equals = true;
                }
            } else {
                equals = false;
            }
        } else {
            equals = false;
        }

        return equals;
    }

    public boolean isChanged() {
        // The table also counts as changed when its library, its constraint lists, or its option
        // model changed.
        return super.isChanged() ||
               (m_library != null && m_library.isChanged()) ||
               m_lKeys.isChanged() ||
               m_lForeignKeys.isChanged() ||
               m_lIndexes.isChanged() ||
               (m_optionModel != null && m_optionModel.isChanged());
    }

    public String getOMRType() {
        return "PhysicalTable"; //$NON-NLS-1$
    }

    public String getPublicType() {
        return "Table"; //$NON-NLS-1$
    }

    public UsageVersion getArchitectureVersionNumber() {
        return OMRPhysicalTable.CURRENT_VERSION;
    }

    public void saveToOMR(OMRAdapter omr)
    throws MdException,
           RemoteException
    {
        // An unchanged table writes nothing, including its option model.
        if (!this.isChanged()) {
            return;
        }
        super.saveToOMR(omr);

        final PhysicalTable mdoTable = (PhysicalTable) omr.acquireOMRObject(this);
        mdoTable.setSASTableName(this.getSASTableName(false));
        mdoTable.setTableName(this.getSASTableName(false));
        mdoTable.setMemberType(this.isView() ? "VIEW" : "DATA"); //$NON-NLS-1$ //$NON-NLS-2$
        m_lIndexes.saveToOMR(omr, mdoTable.getIndexes(false));
        m_lKeys.saveToOMR(omr, mdoTable.getUniqueKeys(false));
        m_lForeignKeys.saveToOMR(omr, mdoTable.getForeignKeys(false));

        // update association
        List lTablePackages = mdoTable.getTablePackages(false);
        // Table packages are cleared and rebuilt. A schema takes precedence over the library, and
        // at most one package is stored.
        lTablePackages.clear();

        // set/clear the library
        final IDatabaseSchema schema = getDatabaseSchema();
        if (schema == null) {
            final ILibrary library = this.getLibrary();
            if (library != null) {
                library.saveToOMR(omr);
                lTablePackages.add(omr.acquireOMRObject(library));
            }
        } else {
            schema.saveToOMR(omr);
            lTablePackages.add(omr.acquireOMRObject(schema));
        }

        final IPromptModelCollection[] models =
            (IPromptModelCollection[]) m_lstDeletedModels.toArray(new IPromptModelCollection[m_lstDeletedModels.size()]);
        // Replaced option collections are deleted from metadata at save time, then the list is
        // emptied.
        for (int i = 0; i < models.length; i++) {
            models[i].dispose();
            models[i].deleteFromOMR(omr);
        }
        m_lstDeletedModels.clear();

        final PhysicalTablePromptModelCollection options = this.getTableOptionCollection();
        if (options != null) {
            options.saveToOMR(omr);
        }

        this.setChanged(false);
    }

    public void updateIDs(Map mapIDs) {
        super.updateIDs(mapIDs);
        if (this.getTableOptionCollection() != null) {
            this.getTableOptionCollection().updateIDs(mapIDs);
        }
    }

    public List getRefreshObjects() {
        List lCandidates = new ArrayList();
        lCandidates.addAll(m_lColumns);
        lCandidates.addAll(m_lIndexes);
        lCandidates.addAll(m_lKeys);
        lCandidates.addAll(m_lForeignKeys);

        return lCandidates;
    }

    protected void updateIndexesForDBMSType() {
        final IDBMSType type = this.getDBMSType();
        // Only Teradata keeps primary indexes. Every other type has the flag cleared on all
        // indexes.
        if (!(type instanceof TERADATAType)) {
            this.startCompoundUndoable();
            try {
                // primary indexes are only kept for teradata tables
                IIndex[] indexes = this.getIndexes();
                for (int i = 0; i < indexes.length; i++) {
                    if (indexes[i].isPrimary()) {
                        indexes[i].setPrimary(false);
                    }
                }
            } finally {
                this.endCompoundUndoable();
            }
        }
    }

    protected String createWorkTableName() {
        return createWorkTableName(0);
    }

    protected String createWorkTableName(int offset) {
        return TableUtil.createUniqueTableName(offset);
    }

    protected void loadSASTableName(OMRAdapter omr)
    throws MdException,
           RemoteException
    {
        final PhysicalTable mdoTable = (PhysicalTable) omr.acquireOMRObject(this);
        String sTableName = mdoTable.getSASTableName();
        // An empty stored name means a new table. A name of 1 to 32 characters is used with blanks
        // turned into underscores, so "My Table" becomes "My_Table". Otherwise a unique work name
        // is generated.
        if (sTableName.length() == 0) { // from a new table
            // derive the name from the table name when it fits, otherwise
            // generate a unique work table name
            final String name = getName();
            if (name.length() > 0 && name.length() <= 32) {
                sTableName = name.replaceAll(" ", "_"); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                sTableName = createWorkTableName();
            }
        }
        this.setSASTableName(sTableName);
    }

    public void loadFromOMR(OMRAdapter omr)
    throws MdException,
           RemoteException
    {
        // m_bInLoad relaxes the column removal check and the JobAlternate library clearing during
        // load. It is reset in finally.
        m_bInLoad = true;
        try {
            super.loadFromOMR(omr);
            final PhysicalTable mdoTable = (PhysicalTable) omr.acquireOMRObject(this);
            this.loadSASTableName(omr);
            this.setView(mdoTable.getMemberType().equals("VIEW")); //$NON-NLS-1$
            // The library is loaded before the location type. A table with a library but no stored
            // type can then keep "Physical".
            this.loadLibrary(omr);

            String sCompress = this.loadStringOptionFromOMR(omr,
                                                            PROPERTY_SET_ACCESS_WRITE,
                                                            OPTION_COMPRESS,
                                                            NO);
            this.setCompressed(VALUE_YES.equalsIgnoreCase(sCompress));

            String sEncrypt = this.loadStringOptionFromOMR(omr,
                                                           PROPERTY_SET_ACCESS_WRITE,
                                                           OPTION_ENCRYPT,
                                                           NO);
            this.setEncrypted(VALUE_YES.equalsIgnoreCase(sEncrypt));
            this.setDBMSView(mdoTable.getIsDBMSView() == 1);

            m_lIndexes.loadFromOMR(omr, mdoTable.getIndexes());
            m_lKeys.loadFromOMR(omr, mdoTable.getUniqueKeys());
            m_lForeignKeys.loadFromOMR(omr, mdoTable.getForeignKeys());

            // update the indexes after all loading to 'remove'
            // constraints from tables depending on type of table
            this.updateIndexesForDBMSType();

            String locationType = this.loadStringOptionFromOMR(omr,
                                                               PROPERTY_SET_LOCATION,
                                                               OPTION_LOCATION_TYPE,
                                                               "");

            // some old tables don't have location type option attached to them
            // so we can't remove referenced libname statement
            if ("".equals(locationType) && this.getLibrary() != null) { //$NON-NLS-1$
                // worktables and pr tables do not set the field by default, use old behavior
                this.setLocationType("Physical");
            }

            // a known location type is used as is
            else if (Arrays.asList(getLocationTypes()).contains(locationType)) {
                this.setLocationType(locationType);
            }

            // otherwise use the default location type
            else {
                this.setLocationType(getDefaultLocationType());
            }

            // the option model is loaded after the location type
            IPromptModelCollection model = this.getTableOptionCollection();
            // The option model is loaded last. Changes to the library or type above may have
            // replaced the collection, and loading earlier would fill a discarded one.
            if (model != null) {
                model.loadFromOMR(omr);
            }
        } finally {
            m_bInLoad = false;
        }

        // Loading must not leave the table dirty, so the changed flag is cleared after the setters
        // have run.
        this.setChanged(false);
    }

    private void loadLibrary(OMRAdapter omr)
    throws MdException,
           RemoteException
    {
        // This is where we load the library
        // We have to look though the table package.  There can only be one
        // supported library package, if you have more then add more code

        final PhysicalTable mdoTable = (PhysicalTable) omr.acquireOMRObject(this);
        final RelationalSchema mdoSchema = mdoTable.getTablePackage();
        ILibrary library = null;
        // The library is either the package itself, or the first SAS library that uses the
        // database schema. If neither is found, the library is set to null.
        if (mdoSchema instanceof SASLibrary) {
            library = (ILibrary) omr.acquireObject(mdoSchema);
        }
        else if (mdoSchema instanceof DatabaseSchema) {
            this.setDatabaseSchema((IDatabaseSchema) omr.acquireObject(mdoSchema));
            AssociationList libList = mdoSchema.getUsedByPackages();
            for (int i = 0; i < libList.size(); i++) {
                DeployedDataPackage iLib = (DeployedDataPackage) libList.get(i);
                if (iLib instanceof SASLibrary) {
                    library = (ILibrary) omr.acquireObject(iLib);
                    break;
                }
            }
        }

        this.setLibrary(library);
    }

    /**
     * Gets the database server for this table. Returns null if this table has
     * no library to use in a job.
     *
     * @return the database server for this table.
     */
    public IServer getDatabaseServer() {
        ILibrary library = getLibraryForUseInJob();
        if (library != null) {
            return library.getDatabaseServer();
        }
        return null;
    }

    public void delete() {
        m_lIndexes.delete();
        m_lKeys.delete();
        m_lForeignKeys.delete();
        super.delete();
    }

    public void deleteFromOMR(OMRAdapter omr)
    throws MdException,
           RemoteException
    {
        // A new table was never saved, so there is nothing to delete.
        if (this.isNew()) {
            return;
        }

        m_lIndexes.deleteFromOMR(omr);
        m_lKeys.deleteFromOMR(omr);
        m_lForeignKeys.deleteFromOMR(omr);

        if (m_optionModel != null) {
            m_optionModel.deleteFromOMR(omr);
        }

        super.deleteFromOMR(omr);
    }

    public Map getOMRLoadTemplateMap() {
        Map map = super.getOMRLoadTemplateMap();

        // This relies on the superclass map already holding a list for "PhysicalTable". The
        // associations are appended to it.
        java.util.List lAssociations = (java.util.List) (map.get(getOMRType()));
        lAssociations.add("Indexes"); //$NON-NLS-1$
        lAssociations.add("UniqueKeys"); //$NON-NLS-1$
        lAssociations.add("ForeignKeys"); //$NON-NLS-1$
        lAssociations.add("TablePackage"); //$NON-NLS-1$

        // import libraries and database schemas referenced
        lAssociations = new ArrayList();
        lAssociations.add("UsedByPackages"); //$NON-NLS-1$
        map.put("DatabaseSchema", lAssociations); //$NON-NLS-1$
        return map;
    }

    public Map getOMRCopyTemplateMap() {
        return null;
    }

    public Map getOMRExportTemplateMap() {
        return null;
    }

    public Map getOMRCheckOutTemplateMap() {
        return null;
    }

    /**
     * This is the list of indexes.
     *
     * This basically passes along all events initiated by this set to
     * the table.
     */
    private class IndexesList extends AbstractPrimaryModelList {

        /**
         * Constructor.
         */
        public IndexesList() {

            super(BasePhysicalTable.this,
                  new String[] {
                      "PhysicalTable:IndexAdded", //$NON-NLS-1$
                      "PhysicalTable:IndexRemoved" //$NON-NLS-1$
                  },
                  ModelList.SAVE_AS_OWNER_OF_OBJECTS,
                  IIndex.class);
        }

        /**
         * Added items are bound to this table and listen to it. Their events then reach notify,
         * which forwards them.
         */
        protected void addTo(Object secondary) {
            IIndex index = (IIndex) secondary;
            index.setTable(BasePhysicalTable.this);
            index.addNotifyListener(BasePhysicalTable.this);
        }

        /**
         * Removed items are unbound and stop forwarding events.
         */
        protected void removeFrom(Object secondary) {
            IIndex index = (IIndex) secondary;
            index.setTable(null);
            index.removeNotifyListener(BasePhysicalTable.this);
        }
    }

    /**
     * This is the list of keys.
     *
     * This basically passes along all events initiated by this set to
     * the table
     */
    private class KeysList extends AbstractPrimaryModelList {

        /**
         * Constructor.
         */
        public KeysList() {

            super(BasePhysicalTable.this,
                  new String[] {
                      "PhysicalTable:KeyAdded", //$NON-NLS-1$
                      "PhysicalTable:KeyRemoved" //$NON-NLS-1$
                  },
                  ModelList.SAVE_AS_OWNER_OF_OBJECTS,
                  IKey.class);
        }

        protected void addTo(Object secondary) {
            IKey key = (IKey) secondary;
            key.setTable(BasePhysicalTable.this);
            key.addNotifyListener(BasePhysicalTable.this);
        }

        protected void removeFrom(Object secondary) {
            IKey key = (IKey) secondary;
            key.setTable(null);
            key.removeNotifyListener(BasePhysicalTable.this);
        }
    }

    /**
     * This is the list of foreign keys.
     *
     * This basically passes along all events initiated by this set to
     * the table
     */
    private class ForeignKeysList extends AbstractPrimaryModelList {

        /**
         * Constructor.
         */
        public ForeignKeysList() {

            super(BasePhysicalTable.this,
                  new String[] {
                      "PhysicalTable:ForeignKeyAdded", //$NON-NLS-1$
                      "PhysicalTable:ForeignKeyRemoved" //$NON-NLS-1$
                  },
                  ModelList.SAVE_AS_OWNER_OF_OBJECTS,
                  IForeignKey.class);
        }

        protected void addTo(Object secondary) {
            IForeignKey foreignKey = (IForeignKey) secondary;
            foreignKey.setTable(BasePhysicalTable.this);
            foreignKey.addNotifyListener(BasePhysicalTable.this);
        }

        protected void removeFrom(Object secondary) {
            IForeignKey foreignKey = (IForeignKey) secondary;
            foreignKey.setTable(null);
            foreignKey.removeNotifyListener(BasePhysicalTable.this);
        }
    }

    private class SetSASTableNameUndoable extends AbstractUndoableEdit {

        private String m_oldSASTableName;
        private String m_newSASTableName;

        /**
         * Constructor.
         *
         * @param oldSASTableName old SAS table name value
         * @param newSASTableName new SAS table name value
         */

        public SetSASTableNameUndoable(String oldSASTableName, String newSASTableName) {

            m_oldSASTableName = oldSASTableName;
            m_newSASTableName = newSASTableName;
        }

        public void undo() {
            super.undo();
            setSASTableName(m_oldSASTableName);
        }

        public void redo() {
            super.redo();
            setSASTableName(m_newSASTableName);
        }
    }

    private class SetDBMSViewUndoable extends AbstractUndoableEdit {

        private boolean m_oldDBMSView;
        private boolean m_newDBMSView;

        /**
         * Constructor.
         *
         * @param oldDBMSView old value of the dbms flag
         *
         * @param newDBMSView new value of the dbms flag
         */

        public SetDBMSViewUndoable(boolean oldDBMSView, boolean newDBMSView) {

            m_oldDBMSView = oldDBMSView;
            m_newDBMSView = newDBMSView;
        }

        /**
         * Undo the change to the DBMS flag.
         */
        public void undo() {
            super.undo();
            setDBMSView(m_oldDBMSView);
        }

        /**
         * Redo the change to the DBMS flag.
         */
        public void redo() {
            super.redo();
            setDBMSView(m_newDBMSView);
        }
    }

    private class SetEncryptedUndoable extends AbstractUndoableEdit {

        private boolean m_oldEncrypted;
        private boolean m_newEncrypted;

        /**
         * Constructor.
         *
         * @param oldEncrypted old value of the encrypted flag
         *
         * @param newEncrypted new value of the encrypted flag
         */

        public SetEncryptedUndoable(boolean oldEncrypted, boolean newEncrypted) {

            m_oldEncrypted = oldEncrypted;
            m_newEncrypted = newEncrypted;
        }

        /**
         * Undo the change to the encrypted flag.
         */
        public void undo() {
            super.undo();
            setEncrypted(m_oldEncrypted);
        }

        /**
         * Redo the change to the encrypted flag.
         */
        public void redo() {
            super.redo();
            setEncrypted(m_newEncrypted);
        }
    }

    private class SetCompressedUndoable extends AbstractUndoableEdit {

        private boolean m_oldCompressed;
        private boolean m_newCompressed;

        /**
         * Constructor.
         *
         * @param oldCompressed old value of the compressed flag
         *
         * @param newCompressed new value of the compressed flag
         */

        public SetCompressedUndoable(boolean oldCompressed, boolean newCompressed) {

            m_oldCompressed = oldCompressed;
            m_newCompressed = newCompressed;
        }

        /**
         * Undo the change to the compressed flag.
         */
        public void undo() {
            super.undo();
            setCompressed(m_oldCompressed);
        }

        /**
         * Redo the change to the compressed flag.
         */
        public void redo() {
            super.redo();
            setCompressed(m_newCompressed);
        }
    }

    private class SetLocationTypeUndoable extends AbstractUndoableEdit {

        private String m_oldLocationType;
        private String m_newLocationType;

        /**
         * Constructor.
         *
         * @param oldLocationType old value of the location type
         * @param newLocationType new value of the location type
         */
        public SetLocationTypeUndoable(String oldLocationType, String newLocationType) {
            m_oldLocationType = oldLocationType;
            m_newLocationType = newLocationType;
        }

        /**
         * Undo the change to the location type.
         */
        public void undo() {
            super.undo();
            setLocationType(m_oldLocationType);
        }

        /**
         * Redo the change to the location type.
         */
        public void redo() {
            super.redo();
            setLocationType(m_newLocationType);
        }
    }

    /**
     * SetLibraryUndoable
     */
    private class SetLibraryUndoable extends AbstractUndoableEdit {
        private ILibrary m_oldLibrary;
        private ILibrary m_newLibrary;

        public SetLibraryUndoable(ILibrary oldLibrary, ILibrary newLibrary) {
            m_oldLibrary = oldLibrary;
            m_newLibrary = newLibrary;
        }

        public void undo() {
            super.undo();
            setLibrary(m_oldLibrary);
        }

        public void redo() {
            super.redo();
            setLibrary(m_newLibrary);
        }

        /**
         * The library references are dropped so a discarded edit does not keep either library
         * alive.
         */
        public void die() {
            // release the library references when the edit is discarded
            m_oldLibrary = null;
            m_newLibrary = null;
            super.die();
        }
    }

    /**
     * SetDataBaseSchemaUndoable
     */
    private class SetDataBaseSchemaUndoable extends AbstractUndoableEdit {
        private IDatabaseSchema m_oldSchema;
        private IDatabaseSchema m_newSchema;

        public SetDataBaseSchemaUndoable(IDatabaseSchema oldSchema, IDatabaseSchema newSchema) {
            m_oldSchema = oldSchema;
            m_newSchema = newSchema;
        }

        public void undo() {
            super.undo();
            setDatabaseSchema(m_oldSchema);
        }

        public void redo() {
            super.redo();
            setDatabaseSchema(m_newSchema);
        }
    }

    /**
     * OptionCollectionUndoable
     */
    private class OptionCollectionUndoable extends AbstractUndoableEdit {
        private PhysicalTablePromptModelCollection m_oldModel;
        private PhysicalTablePromptModelCollection m_newModel;

        public OptionCollectionUndoable(PhysicalTablePromptModelCollection oldModel, PhysicalTablePromptModelCollection newModel) {
            m_oldModel = oldModel;
            m_newModel = newModel;
        }

        public void undo() {
            super.undo();
            // Restoring the old collection goes through setTableOptionCollection, which also takes
            // it off the deleted list.
            setTableOptionCollection(m_oldModel);
        }

        public void redo() {
            super.redo();
            setTableOptionCollection(m_newModel);
        }
    }
}
