/*
 * Models an Oracle bulk table loader step in a job and generates the code that runs it. The
 * transform holds the user's loader settings: load method, disable constraints, recreate indexes,
 * recreate-indexes-always, gather statistics with a sample percent, update target metadata and
 * extra data table options. These settings are stored through an OMRAdapter and mirrored into a
 * prompt option model. Each public setter skips unchanged values and wraps an Impl method in a
 * compound undoable edit; the Impl records an undoable edit and fires a model-changed event that
 * the nested listener copies into the prompt model. getGeneratedCode captures constraint and index
 * DDL before the load, disables or drops them, appends the data, then restores them and can gather
 * statistics.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.BaseDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.ORACLEType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractBulkTableLoaderTransform;
import com.ralnoro.etl.models.job.impl.BaseLoaderModelListener;
import com.ralnoro.etl.models.job.impl.BaseLoaderPromptModel;
import com.ralnoro.etl.models.job.impl.BaseLoaderTransformValueChangedListener;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Bulk-loading transform whose target must be a physical Oracle table reached through a connection
 * type other than ODBC or OLEDB; see isValidAsTargetTable, which both isComplete and
 * getReasonsIncomplete depend on.
 */
public class OracleBulkTableLoaderTransformModel
    extends AbstractBulkTableLoaderTransform
{
    /**
     * Model event type strings fired by the setters below. cLoaderModelListener matches them with
     * equals, so a changed value has to stay the same on both the firing and the receiving side.
     */
    public static final String UPDATETARGETMETADATA_CHANGED =
        "OracleBulkTableLoaderTransformModel:UpdateTargetMetadataChanged";
    public static final String RECREATEINDEXES_CHANGED =
        "OracleBulkTableLoaderTransformModel:RecreateIndexesChanged";
    public static final String DISABLECONSTRAINTS_CHANGED =
        "OracleBulkTableLoaderTransformModel:DisableConstraintsChanged";
    public static final String GATHERTABLESTATISTICS_CHANGED =
        "OracleBulkTableLoaderTransformModel:GatherTableStatisticsChanged";
    public static final String LOADMETHOD_CHANGED =
        "OracleBulkTableLoaderTransformModel:LoadMethodChanged";
    public static final String RECORD_PERCENT_CHANGED =
        "OracleBulkTableLoaderTransformModel:RecordPercentChanged";
    public static final String RECREATE_INDEXES_ALWAYS_CHANGED =
        "OracleBulkTableLoaderTransformModel:RecreateIndexesAlwaysChanged";

    /**
     * Each of these keys does three jobs: it names the option in loadFromOMR and saveToOMR, it
     * names the prompt in the option model, and it is matched by the two nested listeners.
     * Renaming one changes all three at once.
     */
    protected static final String PROPERTY_NAME_UPDATE_TARGET_METADATA = "UpdateTargetMetadata";
    protected static final String PROPERTY_NAME_RECREATE_INDEXES = "RecreateIndexes";
    protected static final String PROPERTY_NAME_DISABLE_CONSTRAINTS = "DisableConstraints";
    protected static final String PROPERTY_NAME_GATHER_TABLE_STATISTICS = "GatherTableStatistics";
    /**
     * Also looked up as a definition in the target table's option model by updateLoadUtilities and
     * setLoadMethodOption, which keep that table option equal to the transform's load method.
     */
    protected static final String PROPERTY_NAME_LOAD_METHOD = "BL_LOAD_METHOD";
    protected static final String PROPERTY_NAME_RECORD_PERCENT = "RecordsPercent";
    protected static final String PROPERTY_NAME_RECREATE_INDEXES_ALWAYS = "RecreateIndexesAlways";

    public static final String SUPPORT_RESTART_CHANGED =
        "OracleBulkTableLoaderModel:SupportRestartChanged";
    public static final String CHECKPOINT_ENABLED_CHANGED =
        "ITransform:CheckpointEnabledChanged";
    /**
     * Fired by setDataTableOptions whenever the extra data table options string actually changes.
     */
    public static final String DATA_TABLE_OPTIONS_CHANGED =
        "OracleBulkTableLoaderModel:DataTableOptionsChanged";


    private static final String ARM_DISPLAY_NAME = "Oracle Bulk Table Loader"; 

    /**
     * Returned both by the static getTransformTypeID and by getTransformClass, so the type ID and
     * the stored transform class are always the same string.
     */
    private static final String TRANSFORMATION_CLASS = "OracleBulkTableLoader";
    private static final String TRANSFORMATION_ROLE = "OracleBulkTableLoader";
    /**
     * Passed to getLoadTypeOptions to select the target option definitions whose "LoadType" user
     * info has this value; their rendered string goes into the append options in loadWithAppend.
     */
    private static final String VALUE_BULK_LOAD = "Bulkload";
    /**
     * Option names looked up in the target table's option model by updateLoadUtilities, which
     * forces BULKLOAD to YES and turns code generation back on for ERRLIMIT.
     */
    private static final String OPTION_NAME_BULKLOAD = "BULKLOAD";
    private static final String OPTION_NAME_ERRLIMIT = "ERRLIMIT";
    /**
     * Serves both as the property name saved under the "OPTIONS" property set in saveToOMR and
     * loadFromOMR and as the prompt name synchronised by the option model.
     */
    private static final String DATATABLE_OPTIONS = "DataTableOptions"; 
 
    /**
     * The only four values isLoadMethodValid accepts, and the comparison is case sensitive. In the
     * generated code only Truncate changes anything: it adds one extra condition check in
     * loadWithAppend.
     */
    public static final String LOADMETHOD_INSERT = "Insert";
    public static final String LOADMETHOD_APPEND = "Append";
    public static final String LOADMETHOD_REPLACE = "Replace";
    public static final String LOADMETHOD_TRUNCATE = "Truncate";
    /**
     * Fixed names of work tables used by the generated code. The Cstx and Idx tables hold one
     * generated DDL statement per row; the last four hold diagnostic file contents read back for
     * printing. Because the names are fixed, a second run of this code in the same session
     * overwrites them.
     */
    private static final String sDisableCstx = "etls_disableCstx"; 
    private static final String sEnableCstx = "etls_enableCstx"; 
    private static final String sCreateIdx = "etls_createIdx"; 
    private static final String sDropIdx = "etls_dropIdx"; 
    private static final String sDrop = "etls_drop"; 
    private static final String sCreate = "etls_create"; 
    private static final String sDisable = "etls_disCstx"; 
    private static final String sEnable = "etls_enCstx"; 

    /**
     * Current option state. Each field is changed only through its Impl method or setter, so every
     * change is matched by a model event and, when undo is supported, by an undoable edit.
     */
    private boolean m_bIsDisableConstraintsChecked;
    private boolean m_bIsRecreateIndexesChecked;
    private boolean m_bIsGatherTableStatisticsChecked;
    private boolean m_bIsRecreateIndexesAlways;
    /**
     * Null means no method has been chosen yet; getLoadMethod then reports the default rather than
     * null.
     */
    private String m_strLoadMethod;
    /**
     * Sample percent written verbatim as estimate_percent in the DBMS_STATS call. The constructor
     * sets it to 40, and loadFromOMR falls back to 40 when nothing is stored.
     */
    private int m_iRecordPercent;

    /**
     * Defaults read by resetModelDefaults and used as fallbacks in loadFromOMR. Nothing in this
     * class changes them after construction.
     */
    private boolean m_bDefaultIsDisableConstraintsChecked = false;
    private boolean m_bDefaultIsRecreateIndexesChecked = false;
    private boolean m_bDefaultIsGatherTableStatisticsChecked = false;
    private boolean m_bDefaultIsRecreateIndexesAlways = false;

    private boolean m_bUpdateTargetMetadata;
    private String m_strDefaultLoadMethod = LOADMETHOD_INSERT;
    /**
     * May be null until the first getDataTableOptions call, which replaces null with an empty
     * string.
     */
    private String m_sDataTableOptions;

    /**
     * Order matters here: the superclass must exist before the setters fire model events. Only
     * target-table row counts are collected by default; source counts are turned off.
     */
    public OracleBulkTableLoaderTransformModel(String sID, IModel model)
    {
        super(sID, model);
        // The field starts at 0, so setting 40 passes the equality check and fires
        // RECORD_PERCENT_CHANGED once during construction.
        setRecordPercent(40);
        // The field already defaults to false, so this call returns at the equality check without
        // recording an edit or firing an event.
        setUpdateTargetMetadata(false);
        createConditionActionSetTemplates();
        super.setCollectSourceTableRowCounts(false);
        super.setCollectTargetTableRowCounts(true);
    }

    /**
     * Marks the execution as Oracle database processing, then fires ExplicitOnChanged so that
     * listeners read isExplicitOn again. Called after validate code has been generated.
     */
    protected void fireOracleDatabaseProcessingIcon()
    {
        setDBMSExecutionTypeName("Oracle"); 
        setDBMSExecutionType(ORACLE_DBMS_EXECUTION_TYPE);
        fireModelChangedEvent("ITransform:ExplicitOnChanged", null);
    }

    private boolean getDefaultDisableConstraints()
    {
        return m_bDefaultIsDisableConstraintsChecked;
    }

    private boolean getDefaultRecreateIndexes()
    {
        return m_bDefaultIsRecreateIndexesChecked;
    }

    private boolean getDefaultGatherTableStatistics()
    {
        return m_bDefaultIsGatherTableStatisticsChecked;
    }

    private String getDefaultLoadMethod()
    {
        return m_strDefaultLoadMethod;
    }

    /**
     * The four setters run inside one compound edit, so a single undo reverts the whole reset.
     * Each setter does nothing when its value already equals the default. Record percent,
     * recreate-always, update-target-metadata and data table options are not touched. After the
     * compound closes, the DBMS type is saved for change checking and the bulk-load table options
     * are forced again.
     */
    public void resetModelDefaults()
    {

        startCompoundUndoable();

        try
        {
            setLoadMethod(getDefaultLoadMethod());
            setGatherTableStatisticsChecked(getDefaultGatherTableStatistics());
            setRecreateIndexesChecked(getDefaultRecreateIndexes());
            setDisableConstraintsChecked(getDefaultDisableConstraints());
        }
        finally
        {
            endCompoundUndoable();
        }
        saveDBMSTypeForChangeCheck();
        updateLoadUtilities();
    }

    /**
     * Sets whether to update the target metadata being loaded. If checked, the
     * transform will run update metadata on the target table in order to
     * reflect any changes to the table (formats, etc.) or to determine any new
     * columns.
     * 
     * @param bValue Whether to update the target table metadata.
     */
    public void setUpdateTargetMetadata(boolean bValue)
    {
        // The early return keeps repeated calls from producing empty undo edits and redundant
        // events. The undoable's undo and redo come back through this method with a different
        // value, so they pass the check.
        if (bValue == m_bUpdateTargetMetadata)
            return;   
        // The edit is created before the assignment so that it captures the old value.
        if (isUndoSupported())
            undoableEditHappened(
                new SetUpdateTargetMetadataUndoable(
                    m_bUpdateTargetMetadata, bValue));
        m_bUpdateTargetMetadata = bValue;
        fireModelChangedEvent(UPDATETARGETMETADATA_CHANGED, null);
    }



    /**
     * The superclass replacement can make several model changes; grouping them makes them undo as
     * one step. endCompoundUndoable runs in finally, so the compound closes even if the
     * replacement throws.
     */
    public void replaceTargetTable(
        ITable oldTable,
        ITable newTable,
        Map columnsMap,
        Integer[] portIndexes)
    {
        startCompoundUndoable();
        try
        {
            super.replaceTargetTable(
                oldTable,
                newTable,
                columnsMap,
                portIndexes);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Returns a List of validValues that can appear before this transformation.
     * This implementation returns an empty list.
     */
    public List getValidValuesIndexBefore()
    {
        // Allocates a new empty list on each call, so callers may modify the result without
        // affecting later calls.
        return new ArrayList();
    }

    /**
     * Runs only for an Oracle target that already has a table options object. The value of
     * BULKLOAD is written between setFixed(false) and setFixed(true), so the option ends as YES
     * and locked. BL_LOAD_METHOD is locked as well, so its value can only come from
     * setLoadMethodOption. The code relies on BULKLOAD being present; the other two lookups are
     * null-checked. Each caught exception is only logged, so a failure leaves in place whatever
     * steps had already run.
     */
    protected void updateLoadUtilities()
    {
        IPhysicalTable tgtTable = getTargetTable();
        if(tgtTable == null)
        {
            return;
        }
        if (tgtTable.getDBMSType() instanceof ORACLEType)
        {
            ITransformTableOptions options =
                getTableOptionObject(tgtTable, false);
            if (options != null)
            {
                IPromptDefinitionValue bulkOption =
                    options.getOptionModel().findDefinition(
                        OPTION_NAME_BULKLOAD);
                // To set bulk load as 'YES' and make it as fixed
                try
                {
                    bulkOption.setFixed(false);
                    bulkOption.setValue("YES");

                    IPromptDefinitionValue errLimitOption =
                        options.getOptionModel().findDefinition(
                            OPTION_NAME_ERRLIMIT);
                    if (errLimitOption != null)
                    {
                        //Need to turn code generation back on here.
                        errLimitOption.setCodeGenerationEnabled(true);
                    }
                    bulkOption.setFixed(true);
                    IPromptDefinitionValue loadMethodOption =
                        options.getOptionModel().findDefinition(
                            PROPERTY_NAME_LOAD_METHOD);
                    if (loadMethodOption != null)
                    {
                        loadMethodOption.setFixed(true);
                    }
                }
                catch (RemoteException e)
                {
                    ModelLogger.getDefaultLogger().error("RemoteException", e);
                }
                catch (ServiceException e)
                {
                    ModelLogger.getDefaultLogger().error("ServiceException", e);
                }
                catch (ServerConnectionException e)
                {
                    ModelLogger.getDefaultLogger().error("ServerConnectionException", e);  
                }
                catch (MdException e)
                {
                    ModelLogger.getDefaultLogger().error("MdException", e);
                }
            }
        }
    }

     /**
      * Emits the complete load step. In order, it declares macro variables, creates the mapping
      * step, records whether the target exists and creates the table. When the table existed, it
      * captures and disables constraints and captures and drops indexes. It then appends the data,
      * re-enables and recreates when the table existed, optionally gathers statistics, creates
      * conditional indexes and constraints, and optionally updates metadata. The two "table
      * exists" blocks share the one etls_tableExist value, which is computed before the create.
      */
     protected ICodeSegment getGeneratedCode(ICodeSegment sb, boolean bValidate)
        throws CodegenException, MdException, RemoteException,
        BadServerDefinitionException, BadLibraryDefinitionException,
        ServerException
    {
        super.getGeneratedCode(sb, bValidate);
        // Precondition: the transform has at least one source and one target, and the first of
        // each is a physical table, or the casts and indexing throw.
        IPhysicalTable source = (IPhysicalTable)getDataSources()[0];
        IPhysicalTable target = (IPhysicalTable)getDataTargets()[0];
        genBeginningMacros(sb);
        String dsOptions = getSourceTableOptions(sb, source);
        IColumn loadTime =
                    getAndGenerateSetOfLoadTimeColumn(sb, dsOptions);
        if (getJob().isSendJobStatusEnabled())
            sb.genJobStatusUpdateBefore(target);
        // The mapping step's output name is kept so that its table can be deleted at the end when
        // a mapping was needed.
        String sMappingStepOutputName = genMappingStepCode(sb, dsOptions, loadTime);
                    sb.addCommentLine(RB.getStringResource("TableLoaderTransformModel.Exist.msg.notrans"));
                    // Sets the macro variable etls_tableExist; the %if (&etls_tableExist gt 0)
                    // wrappers below test it.
                    sb.genTableExist(target.getFullNameQuotedAsNeeded(sb), "etls_tableExist");

                     // Both flags stay false, so the create call below does not add constraints or
                     // indexes. createIndexAndConstraintsConditionally is called after the load.
                     boolean constraints = false;
                     boolean indexes = false;
                     /* Find the table name */
                     sb.addSourceCode("data _null_;\n"); 
                     sb.indent();
                     
                     if (target.isCaseSensitive())
                     {
                         sb.addSourceCode("table_name = ");
                         sb.addSourceCode(target.getTableName(true, true)); 
                         sb.addSourceCode(";\n"); 
                     }
                     else
                     {
                         sb.addSourceCode("table_name = \""); 
                         sb.addSourceCode(target.getTableName(true, true)); 
                         sb.addSourceCode("\";\n"); 
                     }
                     sb.addSourceCode("call symput('etls_tabnm',table_name);\n");
                     sb.unIndent();
                     sb.addSourceCode("run;\n");
                     // Builds a single-quoted copy of the name for the dictionary queries; for
                     // example, ORDERS becomes 'ORDERS', which user_constraints and user_indexes
                     // are then filtered on.
                     sb.addSourceCode("%let etls_tabq=%str(%'&etls_tabnm%');\n"); 
                                        
                     /* Create the table */
                     IDBMSType tableDBMSType = target.getDBMSType(); 
                     tableDBMSType.create(sb, target, true, constraints, indexes, true,
                    		              getDataTableOptions(),this);   

                     String disableConstraintsFileName = null;
                     String enableConstraintsFileName = null;
                     String dropIndexesFileName = null;
                     String createIndexesFileName = null;
                     String recreateIndexesFileName = null;

                     // Everything done before the load is wrapped in one "table exists" block, so
                     // a table that the create step has just made is never queried, disabled or
                     // dropped.
                     if (isDisableConstraintsChecked() || isRecreateIndexesChecked())
                     {
                         sb.addSourceCode("%if (&etls_tableExist gt 0) %then\n"); 
                         sb.addSourceCode("%do;");
                         sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.IfTableExist.txt"));
                     }

                     /* Create base connect string */
                     StringBuffer connect = null;
                     // The connect string is built only when at least one option needs a
                     // pass-through connection. Each later use of connect sits under one of these
                     // same flags, so it is non-null wherever it is dereferenced.
                     if(isDisableConstraintsChecked() || isRecreateIndexesChecked() || isGatherTableStatisticsChecked())
                     {
                         connect = tableDBMSType.getConnectUnformatted(sb, target);
                     }

                     /* Get the work location */
                     String os_ending = null;
                     // A work-directory location and a job-specific prefix are needed only when
                     // files are written, which happens with diagnostics or with recreate-always.
                     if (isDisableConstraintsChecked() || isRecreateIndexesChecked()) 
                     {
                         boolean workloc = isCollectingDiagnostics() || isRecreateIndexesAlways();

                         if (workloc)
                         {
                             // The prefix is "etls_" followed by the job's formatted ID. Together
                             // with the table name and a suffix it gives per-job, per-table file
                             // names such as &etls_wloc/etls_<id>%bquote(&etls_tabnm)_dis.sas.
                             os_ending = "etls_" + sb.formatObjectIDForMacroVar(getJob()); 
                             sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.WorkLocation.txt"));
                             sb.addSourceCode("data _null_;\n"); 
                             sb.indent();
                             sb.addSourceCode("etls_wloc = getOption('WORK');\n"); 
                             sb.addSourceCode("call symput('etls_wloc',trim(etls_wloc));\n");
                             sb.unIndent();
                             sb.addSourceCode("run;\n\n"); 
                         }
                     }

                     // Diagnostic file names are built only when diagnostics are collected.
                     // Diagnostics also made the work-location block above run, so os_ending is
                     // set here.
                     if (isDisableConstraintsChecked() && isCollectingDiagnostics()) 
                     {
                         disableConstraintsFileName = "&etls_wloc/" + os_ending + "%bquote(&etls_tabnm)" + "_dis.sas"; 

                         enableConstraintsFileName = "&etls_wloc/" + os_ending + "%bquote(&etls_tabnm)" + "_en.sas"; 
                     }

                     if (isRecreateIndexesChecked() && isCollectingDiagnostics()) 
                     {
                         dropIndexesFileName = "&etls_wloc/" + os_ending + "%bquote(&etls_tabnm)" + "_drop.sas"; 

                         createIndexesFileName = "&etls_wloc/" + os_ending + "%bquote(&etls_tabnm)" + "_create.sas"; 

                     }

                     // This name is built whenever indexes are recreated, but it reaches the
                     // generated code only when recreate-always is set. Recreate-always is also a
                     // condition that set os_ending above.
                     if (isRecreateIndexesChecked()) 
                     {
                         recreateIndexesFileName = "&etls_wloc/" + os_ending + "%bquote(&etls_tabnm)" + "_recreate.sas"; 
                     }
                    

                     /* If Disable Constraints is selected */
                     if (isDisableConstraintsChecked())
                     {
                         prepareConstraintsCode( sb,  target,  connect, 
                                disableConstraintsFileName,enableConstraintsFileName);

                     }

                     /* If Recreate indexes is selected */
                     if (isRecreateIndexesChecked())
                     {
                    	 if (isCollectingDiagnostics())
                    	 {
                             sb.addSourceCode("%let etls_create_Indexes="); 
                             sb.addSourceCode(createIndexesFileName);
                             sb.addSourceCode(";\n"); 
                    	 }
                    	 if(isRecreateIndexesAlways())
                    	 {
                             sb.addSourceCode("%let etls_recreate_Indexes="); 
                             sb.addSourceCode(recreateIndexesFileName);
                             sb.addSourceCode(";\n"); 
                    	 }
                    	 prepareIndexesCode(sb, target, connect,
                                                  dropIndexesFileName, createIndexesFileName);
                     }

                     // Closes the pre-load "table exists" block opened above, under the same
                     // condition.
                     if (isDisableConstraintsChecked() || isRecreateIndexesChecked())
                     {
                     	sb.unIndent();
                     	sb.addSourceCode("%end;");
                     	sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.IfTableExist.txt"));
                     }
                     // The load itself runs between the pre-load and post-load blocks, so
                     // constraints and indexes are already off while rows are appended.
                     genLoadMethodCode(sb, bValidate);
                     
                     // The post-load block tests the same etls_tableExist value. A table created
                     // in this run never had its constraints or indexes captured, and the counts
                     // stay at -1 in any case.
                     if (isDisableConstraintsChecked() || isRecreateIndexesChecked())
                     {
                         sb.addSourceCode("%if (&etls_tableExist gt 0) %then\n"); 
                         sb.addSourceCode("%do;");
                         sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.IfTableExist.txt"));
                         sb.indent(); 
                     }
                     //If disable constraints is selected ...adding the code for generating enable statement code
                     if(isDisableConstraintsChecked())
                     {
                     	// Replays the ENABLE statements kept in work.etls_enableCstx by
                     	// prepareConstraintsCode. Disable-constraints also made the connect string
                     	// be built.
                     	generateEnableConstraints(sb, connect.toString());                      
                     }
                     
                     /* If RecreateIndexes is selected */
                     if (isRecreateIndexesChecked())
                     {
                    	 // Recreates indexes from work.etls_createIdx or, with recreate-always
                    	 // after an error, from the saved file.
                    	 generateRecreateIndexes(sb, connect.toString(), recreateIndexesFileName);
 
                     }
                     
                     if (isDisableConstraintsChecked() || isRecreateIndexesChecked())
                     {
                        sb.unIndent();
                        sb.addSourceCode("%end;");
                        sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.IfTableExist.txt"));
                     }
                     
                     // Runs outside the "table exists" block, so statistics are gathered even for
                     // a table created in this run. It comes after the index and constraint steps
                     // because it may redefine etls_tabq.
                     if(isGatherTableStatisticsChecked())
                     {
                    	 generateGatherTableStatistics(sb, connect,target);
                     }
                     
                     //We need to add the create indexes and create constraints here if they are turned on
                     tableDBMSType.createIndexAndConstraintsConditionally(sb, target);
                     /* Update target table metadata */
                     if(isUpdateTargetMetadata())
                     {
                         sb.addSourceCode("\n"); 
                         sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.UpdateTargetMetadata.txt"));
                         sb.addSourceCode(target.getUpdateTableMetadataCode());
                         sb.addSourceCode("\n"); 
                     }
                     // The temporary table produced by the mapping step is deleted only when a
                     // mapping was needed and the target is not a view.
                     boolean mappingNeeded = isMappingNeeded(sb.isQuoting(), source, target);
                     if(mappingNeeded && !target.isView())
                     {
                    	 sb.genTableDelete(sMappingStepOutputName);
                     }
                     if (getJob().isSendJobStatusEnabled())
                         sb.genJobStatusUpdateAfter(target);
                     // Condition checks are added only to real runs, not to validation code.
                     genMacroEnd(sb);
                     if (!bValidate)
                         genCodeConditionChecks(sb);
                     return sb;
            }

             /**
              * Declares the macro variables used here as %global, so values set inside %if blocks
              * and included files remain visible later in the job. Both counts start at -1, so
              * every "gt 0" test is false until a capture query stores a real count.
              * etls_create_Indexes starts as an empty quoted string.
              */
             protected ICodeSegment genBeginningMacros(ICodeSegment sb)
             {
                 super.genBeginningMacros(sb);
                 sb.addSourceCode("%global etls_oraconstx;\n");
                 sb.addSourceCode("%global etls_oraindx;\n"); 
                 sb.addSourceCode("%global etls_sql_pushDown;\n"); 
                 sb.addSourceCode("%global etls_enableConstx;\n");
                 sb.addSourceCode("%global etls_create_Indexes;\n");
                 sb.addSourceCode("%global etls_tabnm;\n"); 
                 sb.addSourceCode("%global etls_tabq;\n"); 
                 sb.addSourceCode("%let  etls_create_Indexes = \"\";\n");
                 sb.addSourceCode("%let  etls_oraindx = -1;\n"); 
                 sb.addSourceCode("%let  etls_oraconstx = -1;\n"); 

                 return sb;
             }
             
             /**
              * Emits a data step that points the fileref etls_alt at fileName and removes the file
              * with fdelete. Because fileName sits inside double quotes, macro references in it
              * such as &etls_wloc resolve when the step runs.
              */
             private ICodeSegment genDeleteFile(ICodeSegment sb, String fileName)
             {
                 sb.addSourceCode("data _null_;\n"); 
                 sb.indent();
                 sb.addSourceCode("filename etls_alt \""); 
                 sb.addSourceCode(fileName); 
                 sb.addSourceCode("\";\n"); 
                 sb.addSourceCode("rc=%sysfunc(fdelete(etls_alt));\n"); 
                 sb.unIndent();
                 sb.addSourceCode("run;\n"); 
                 return sb;
             }

             /**
              * Emits the constraint handling done before the load. A pass-through query on
              * user_constraints fills work.etls_disableCstx with one ALTER TABLE ... DISABLE
              * CONSTRAINT statement per constraint, and the row count goes into etls_oraconstx.
              * Only when the count is positive does it build the matching ENABLE list, run the
              * disable statements and optionally write diagnostics. The enable table is kept for
              * generateEnableConstraints after the load.
              */
             private ICodeSegment prepareConstraintsCode(ICodeSegment sb, IPhysicalTable target, 
            		 StringBuffer connect, 
            		 String disableConstraintsFileName,
                     String enableConstraintsFileName
            		 ) throws BadLibraryDefinitionException
             {
                 // libr stays null when the target has no database schema; it is used as the
                 // schema qualifier in the generated ALTER statements.
                 String libr = null;
                 IDatabaseSchema libObj = target.getDatabaseSchema();
                 if (libObj != null)
                 {
                	 libr = libObj.getSchemaName();
                 }
            	 sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.DisableConstraintsSelected.txt"));
            	 sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.DDLDisableConstraints.txt"));
            	
            	 /* Generates code for Disable constraint */
                 sb.addSourceCode("proc sql noprint;\n");
                 sb.indent();
                 sb.addSourceCode(connect);
                 sb.indent();
                 sb.addSourceCode("\ncreate table work."); 
                 sb.addSourceCode(sDisableCstx); 
                 sb.addSourceCode("\nas\n"); 
                 // Each row becomes text such as: Execute ( ALTER TABLE "SALES"."ORDERS" DISABLE
                 // CONSTRAINT PK_ORD) by Oracle; with schema SALES, table ORDERS and constraint
                 // PK_ORD. The schema and table are double-quoted, and the constraint name is
                 // trimmed but not quoted.
                 sb.addSourceCode("SELECT 'Execute ( ALTER TABLE ' || '\"");
                 sb.addSourceCode(libr); 
                 sb.addSourceCode("\".\"' || \"&etls_tabnm\" || '\" DISABLE CONSTRAINT ' "); 
                 sb.addSourceCode(" || trim(constraint_name) || ') by Oracle;' as disable_stmt   \n"); 
                 sb.addSourceCode("from connection to Oracle\n"); 
                 sb.addSourceCode("(\n"); 
                 sb.addSourceCode("select constraint_name from user_constraints where table_name = &etls_tabq\n"); 
                 sb.addSourceCode(");\n"); 
                 sb.unIndent().unIndent();
                 sb.addSourceCode("disconnect from Oracle;\n");
                 sb.unIndent();
                 sb.addSourceCode("quit;\n\n");

                 /* Sets up Enable constraint */
                 sb.addSourceCode("proc sql noprint;\n");
                 sb.indent();
                 // Stores the number of constraints found, which overwrites the -1 set in
                 // genBeginningMacros. A table without constraints gives 0 and skips everything up
                 // to the closing %end.
                 sb.addSourceCode("select count(*) into :etls_oraconstx from ");
                 sb.addSourceCode(sDisableCstx);
                 sb.addSourceCode(";\n");
                 sb.unIndent();
                 sb.addSourceCode("quit;\n");

                 sb.addSourceCode("%if &etls_oraconstx gt 0 %then %do;\n"); 
                 sb.indent();
                  
                 // The enable list is taken from the same dictionary query as the disable list,
                 // before anything is disabled, so both name the same constraints in the same
                 // form.
                 sb.addSourceCode("proc sql noprint;\n");
                 sb.indent();
                 sb.addSourceCode(connect);
                 sb.indent();
                 sb.addSourceCode("\ncreate table work."); 
                 sb.addSourceCode(sEnableCstx); 
                 sb.addSourceCode("\nas\n"); 
                 sb.addSourceCode("SELECT 'Execute ( ALTER TABLE ' || '\"");
                 sb.addSourceCode(libr); 
                 sb.addSourceCode("\".\"' || \"&etls_tabnm\" || '\" ENABLE CONSTRAINT ' "); 
                 sb.addSourceCode(" || trim(constraint_name) || ') by Oracle;' as enable_stmt   \n"); 
                 sb.addSourceCode("from connection to Oracle\n"); 
                 sb.addSourceCode("(\n"); 
                 sb.addSourceCode("select constraint_name from user_constraints where table_name = &etls_tabq\n"); 
                 sb.addSourceCode(");\n"); 
                 sb.unIndent().unIndent();
                 sb.addSourceCode("disconnect from Oracle;\n");
                 sb.unIndent();
                 sb.addSourceCode("quit;\n\n");

                 /* Get the DDL code for execution */
                 sb.addSourceCode("data _null_;\n"); 
                 sb.indent();
                 sb.addSourceCode("set work."); 
                 sb.addSourceCode(sDisableCstx); 
                 sb.addSourceCode(" end=done;\n");                 

                 sb.addSourceCode("if _n_ = 1 then do;\n"); 
                 sb.indent();
                 sb.addSourceCode("call execute ('proc sql;');\n");                 
                 sb.addSourceCode("call execute ('"); 
                 sb.addSourceCode(connect);
                 sb.addSourceCode("');\n");                 
                 sb.unIndent();
                 sb.addSourceCode("end;\n");                

                 sb.addSourceCode("call execute (disable_stmt);\n");               

                 sb.addSourceCode("if done then do;\n"); 
                 sb.indent();
                 sb.addSourceCode("call execute ('disconnect from oracle;');\n");                 
                 sb.addSourceCode("call execute ('quit;');\n");                
                 sb.unIndent();
                 sb.addSourceCode("end;\n"); 

                 sb.unIndent();
                 sb.addSourceCode("run;\n"); 
 
                 // The diagnostics step reads work.etls_disableCstx, so it has to be emitted
                 // before that table is deleted below.
                 if(isCollectingDiagnostics())
                 {
                	generateDiagnosticsConstraints(sb,connect.toString(),disableConstraintsFileName,enableConstraintsFileName);
                 }

                 // Only the disable list is removed here. The enable list must survive the load
                 // for generateEnableConstraints.
                 sb.genTableDelete(sDisableCstx); 
                 sb.unIndent();
                 sb.addSourceCode("%end;"); 
                 sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.DisableConstraintsSelected.txt"));
                 return sb;
             }
             
             /**
              * Emits the post-load constraint re-enable step. It uses the same first-row,
              * every-row and last-row call execute pattern over work.etls_enableCstx and is
              * guarded by etls_oraconstx, which is still -1 when no constraints were captured.
              * %rcSet records &syserr from the enable step before the enable table is deleted.
              */
             private ICodeSegment generateEnableConstraints(ICodeSegment sb,String connect)
             {
                 sb.addSourceCode("%if &etls_oraconstx gt 0 %then %do;\n");                 
                 sb.indent();
                 
                 sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.EnableConstraintsAfter.txt"));
                 
                 /* Execute the enable constraint code */
                 sb.addSourceCode("data _null_;\n");                 
                 sb.indent();
                 sb.addSourceCode("set work."); 
                 sb.addSourceCode(sEnableCstx); 
                 sb.addSourceCode(" end=done;\n");

                 sb.addSourceCode("if _n_ = 1 then do;\n");                 
                 sb.indent();
                 sb.addSourceCode("call execute ('proc sql;');\n");                 
                 sb.addSourceCode("call execute ('");                 
                 sb.addSourceCode(connect);
                 sb.addSourceCode("');\n");                 
                 sb.unIndent();
                 sb.addSourceCode("end;\n");

                 sb.addSourceCode("call execute (enable_stmt);\n");                 

                 sb.addSourceCode("if done then do;\n");                 
                 sb.indent();
                 sb.addSourceCode("call execute ('disconnect from oracle;');\n");                 
                 sb.addSourceCode("call execute ('quit;');\n");                 
                 sb.unIndent();
                 sb.addSourceCode("end;\n");                
                 sb.unIndent();

                 sb.addSourceCode("\nrun;\n\n");                 
                 sb.addSourceCode("%rcSet(&syserr);\n"); 
                 sb.genTableDelete(sEnableCstx);

                 sb.unIndent();  
                 sb.addSourceCode("%end;\n"); 

                 return sb;
             }

             /**
              * Emits the index handling done before the load. DBMS_METADATA.GET_DDL captures every
              * index's CREATE statement into work.etls_createIdx, and the count goes into
              * etls_oraindx. When there are indexes, it builds DROP statements in
              * work.etls_dropIdx, optionally writes diagnostic and recreate files, then executes
              * the drops. work.etls_createIdx is kept for generateRecreateIndexes after the load.
              */
             private ICodeSegment prepareIndexesCode(ICodeSegment sb, IPhysicalTable target, 
                              StringBuffer connect, String dropIndexesFileName,
                              String createIndexesFileName)
             {
            	 sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.RecreateIndexes.txt"));
            	 sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.DDLCreateIndexes.txt"));

            	  
                 /* Create Indexes DDL */ 
                 sb.addSourceCode("proc sql noprint;\n"); 
                 sb.indent();
                 sb.addSourceCode(connect);
                 sb.indent();
                 sb.addSourceCode("\ncreate table ");                
                 sb.addSourceCode("work."); 
                 sb.addSourceCode(sCreateIdx); 
                 sb.addSourceCode("\nas\n");                 
                 sb.indent();
                 sb.addSourceCode("select * from connection to Oracle \n"); 
                 // Each row is wrapped as Execute ( <DDL from GET_DDL> ) by Oracle; so that it can
                 // be queued to proc sql unchanged.
                 sb.addSourceCode("(SELECT 'Execute ( ' || DBMS_METADATA.GET_DDL('INDEX',index_name) ||') by Oracle;' \n"); 
                 sb.addSourceCode(" as create_idx FROM USER_INDEXES where table_name = &etls_tabq"); 
                 sb.addSourceCode(") ;\n"); 
                 sb.unIndent().unIndent();
         
                 sb.addSourceCode("disconnect from Oracle;\n"); 
                 sb.unIndent();
                 sb.addSourceCode("quit;\n"); 
                 sb.addSourceCode("\n"); 

                 sb.addSourceCode("proc sql noprint;\n");                 
                 sb.indent();
                 sb.addSourceCode("select count(*) into :etls_oraindx from ");  
                 sb.addSourceCode("work."); 
                 sb.addSourceCode(sCreateIdx);
                 sb.addSourceCode(";\n"); 
                 sb.unIndent();
                 sb.addSourceCode("quit;\n"); 

                 sb.addSourceCode("%if &etls_oraindx gt 0 %then %do;\n"); 
                 sb.indent();
                 sb.addCommentLine("DDL to drop Indexes..\n\n"); 
                 sb.addSourceCode("proc sql noprint;\n"); 
                 sb.indent();
                 sb.addSourceCode(connect);
                 sb.indent();
                 sb.addSourceCode("\ncreate table work."); 
                 sb.addSourceCode(sDropIdx); 
                 sb.addSourceCode("\nas\n"); 
                 sb.indent();
                 sb.addSourceCode("select * from connection to Oracle \n"); 
                 
                 // A case-sensitive table gets double-quoted index names, as in DROP INDEX
                 // "MyIdx", so that Oracle keeps their case. Otherwise the name is written bare
                 // and Oracle treats it case-insensitively.
                 if (target.isCaseSensitive())
                 {
                     sb.addSourceCode("(select 'Execute ( DROP INDEX \"' || index_name ||'\") by Oracle;' \n"); 
                 }
                 else
                 {
                     sb.addSourceCode("(select 'Execute ( DROP INDEX ' || index_name ||') by Oracle;' \n"); 
                 }
                 sb.addSourceCode(" as drop_idx from user_indexes where table_name = &etls_tabq"); 
                 sb.addSourceCode(" );\n"); 
                 sb.unIndent().unIndent();
                 sb.addSourceCode("disconnect from Oracle;\n"); 
                 sb.unIndent();
                 sb.addSourceCode("quit;\n"); 

                /* Generating drop index code file */
                if(isCollectingDiagnostics())
                {
                	generateDiagnosticsIndexes(sb, connect.toString(), 
                			dropIndexesFileName, createIndexesFileName);
                }
                //Generating create index code if the RecreateIndexesAlways option is selected
                if(isRecreateIndexesAlways())
                {
                	generateCreateIndexesFile(sb, connect.toString(), false);
                }
                // Queues the DROP statements with the same first-row, every-row and last-row call
                // execute pattern used for constraints.
                sb.addSourceCode("data _null_;\n"); 
                sb.indent();          
                sb.addSourceCode("set work."); 
                sb.addSourceCode(sDropIdx); 
                sb.addSourceCode(" end=done;\n");  
                
                sb.addSourceCode("if _n_ = 1 then do;\n"); 
                sb.indent();
                sb.addSourceCode("call execute ('proc sql;');\n");                 
                sb.addSourceCode("call execute (' "); 
                sb.addSourceCode(connect);
                sb.addSourceCode("');\n");                 
                sb.unIndent();
                sb.addSourceCode("end;\n");                
                
                sb.addSourceCode("call execute (drop_idx);\n");                 

                sb.addSourceCode("if done then do;\n"); 
                sb.indent();

                sb.addSourceCode("call execute ('disconnect from oracle;');\n");                 
                sb.addSourceCode("call execute ('quit;');\n");                 
                sb.unIndent();
                sb.addSourceCode("end;\n");                
                sb.unIndent();

                sb.addSourceCode("run;\n\n"); 

                sb.genTableDelete(sDropIdx);               
                sb.unIndent();
                sb.addSourceCode("%end;\n"); 
                // %rcSet runs after %end, so it records &syserr from whichever step ran last,
                // including when the drop block was skipped.
                sb.addSourceCode("%rcSet(&syserr);\n"); 
                return sb;
             }
             
             private BaseDBMSType getBaseType(IPhysicalTable table)
             {
                 BaseDBMSType dbType = new BaseDBMSType();
                 return dbType;
             }
             
             //To generate code for recreating indexes
             private ICodeSegment generateRecreateIndexes(ICodeSegment sb, 
            		                  String connect, String recreateIndexesFileName)
             {
                sb.addSourceCode("%if &etls_oraindx gt 0 %then \n%do;\n"); 
                sb.indent();
                if(isRecreateIndexesAlways())
                {
                	sb.addSourceCode("%if &syserr ne 0 %then %do;\n"); 
                	sb.indent();
                	sb.addSourceCode("%include \"&etls_recreate_Indexes\";\n"); 
                	sb.unIndent();
                	sb.addSourceCode("%end;\n");
                	sb.addSourceCode("%else %do;\n"); 
                	sb.indent();
                }
                sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.CreateIndexesAfter.txt"));  
                sb.addSourceCode("data _null_;\n"); 
                sb.indent();         
                sb.addSourceCode("set "); 
                sb.addSourceCode("work."); 
                sb.addSourceCode(sCreateIdx); 
                sb.addSourceCode(" end=done;\n"); 
                
                sb.addSourceCode("if _n_ = 1 then do;\n"); 
                sb.indent();
                sb.addSourceCode("call execute (' proc sql;');\n");                
                sb.addSourceCode("call execute (' "); 
                sb.addSourceCode(connect);
                sb.addSourceCode("');\n");                
                sb.unIndent();
                sb.addSourceCode("end;\n");                 
 
                sb.addSourceCode("call execute (create_idx);\n");                
 
                sb.addSourceCode("if done then do;\n"); 
                sb.indent();
                sb.addSourceCode("call execute ('disconnect from oracle;');\n");                
                sb.addSourceCode("call execute ('quit;');\n");                
                sb.unIndent();
                sb.addSourceCode("end;\n");                
                sb.unIndent();
                sb.addSourceCode("run;\n"); 
                // Return code and cleanup run inside the etls_oraindx block, so
                // work.etls_createIdx is deleted only when it was used.
                sb.addSourceCode("%rcSet(&syserr);\n"); 
                sb.genTableDelete(sCreateIdx);
                sb.unIndent();
                sb.addSourceCode("%end;\n"); 
                if(isRecreateIndexesAlways())
                {
                	sb.unIndent();
                	sb.addSourceCode("%end;\n");
                	genDeleteFile(sb, recreateIndexesFileName);
                }
                return sb;
             }

             /**
              * Emits a proc sql pass-through call to DBMS_STATS.GATHER_TABLE_STATS with the schema
              * as owner, etls_tabq as table and the record percent as estimate_percent; for
              * example, 40 gives estimate_percent => 40. The target must have a database schema,
              * since its name is read without a null check.
              */
             private ICodeSegment generateGatherTableStatistics(ICodeSegment sb, StringBuffer connect,
                                                                                    IPhysicalTable table) throws BadLibraryDefinitionException
             {
            	        if (table.isCaseSensitive())
            	        {
                            // For a case-sensitive table, etls_tabq is redefined so that the
                            // double quotes are part of the literal, for example '"Orders"'. This
                            // lasts for the rest of the job, which is why the step runs after the
                            // index and constraint steps.
                            sb.addSourceCode("%let etls_tabq=%str(%'\"&etls_tabnm\"%');\n");  
            	        } 
                        IDatabaseSchema libObj = table.getDatabaseSchema();
            	        /* Generate code for gather table statistics */
                        sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.GatherTableStatistics.txt")); 
                        sb.addSourceCode("proc sql;\n");                 
                        sb.indent();
                        sb.addSourceCode(connect);
                        sb.indent();
                        sb.addSourceCode("\nexecute ( execute \n");                 
                        sb.indent();
                        sb.addSourceCode("DBMS_STATS.GATHER_TABLE_STATS (\n"); 
                        sb.addSourceCode("ownname => '"); 
                        sb.addSourceCode(libObj.getSchemaName()); 
                        sb.addSourceCode("',\n"); 
                        if (table.isCaseSensitive())
                        {
                            sb.addSourceCode("tabname => &etls_tabq,\n"); 
                        }
                        else {
                        	sb.addSourceCode("tabname => &etls_tabq,\n"); 
                        }
                        sb.addSourceCode("estimate_percent => ");                
                        String strRecordPercent = String.valueOf(getRecordPercent());   
                        sb.addSourceCode(strRecordPercent);                      
                        sb.addSourceCode(") ) by oracle;\n"); 
                        sb.unIndent();
                        sb.addSourceCode("disconnect from oracle;\n"); 
                        sb.unIndent();
                        sb.unIndent();
                        sb.addSourceCode("quit;\n\n");  
                        sb.addSourceCode("%rcSet(&syserr);\n");    
                        return sb;
             }
             
             /**
              * Writes the DROP list and then the CREATE list to files, each wrapped as a complete
              * proc sql program. Each file is read back into a work table with $1024. truncover,
              * printed under a titled proc print, and the file and table are then deleted. As a
              * result, the DDL appears in the job output without leaving files behind.
              */
             private ICodeSegment generateDiagnosticsIndexes(ICodeSegment sb,
            		                      String connect,
            		                      String dropIndexesFileName,
            		                      String createIndexesFileName
                                         )
             {
            	         sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.IndexesDDL.txt")); 
            	 
                         sb.addSourceCode("%let etls_dropIndexes=");
                         sb.addSourceCode(dropIndexesFileName);
                         sb.addSourceCode(";\n"); 
                         
                         sb.addSourceCode("data _null_;\n"); 
                         // Diagnostic files meant for printing use lrecl=80, while the recreate
                         // file that is later %included uses 1024.
                         sb.addSourceCode("FILE \"&etls_dropIndexes\" lrecl=80;\n"); 
                         sb.indent();
                         sb.addSourceCode("set work."); 
                         sb.addSourceCode(sDropIdx); 
                         sb.addSourceCode(" end=done;\n"); 
                         
                         sb.addSourceCode("if _n_ = 1 then do;\n");                
                         sb.indent();
                         sb.addSourceCode("put 'proc sql;';\n");
                         sb.addSourceCode("put ' "); 
                         sb.addSourceCode(connect);
                         sb.addSourceCode("';\n");                
                         sb.unIndent();
                         sb.addSourceCode("end;\n");                

                         sb.addSourceCode("put drop_idx;\n");               

                         sb.addSourceCode("if done then do;\n");                
                         sb.indent();
                         sb.addSourceCode("put 'disconnect from oracle;';\n");         
                         sb.addSourceCode("put 'quit;' ;\n");
                         sb.unIndent();
                         sb.addSourceCode("end;\n");               
                         sb.unIndent();

                         sb.addSourceCode("run;\n\n"); 
                     
                         sb.unIndent();
                         sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.IndexesDDL.txt")); 
                         // The file is read back only if it exists, so a failed write step does
                         // not make the read step fail.
                         sb.addSourceCode("%if %sysfunc(fileexist(\"");
                         sb.addSourceCode(dropIndexesFileName); 
                         sb.addSourceCode("\")) %then \n%do;\n");  
                         sb.indent();
                         sb.addSourceCode("data work."); 
                         sb.addSourceCode(sDrop); 
                         sb.addSourceCode(";\n"); 
                         sb.indent();
                         sb.addSourceCode("infile \"&etls_dropIndexes\" truncover;\n"); 
                         sb.addSourceCode("input DROP_INDEXES $1024.;\n"); 
                         sb.addSourceCode("put DROP_INDEXES;\n"); 
                         sb.unIndent();
                         sb.addSourceCode("run;\n\n"); 
                         sb.addSourceCode("Title '"); 
                         sb.addSourceCode(RB.getStringResource("OracleBulkTableLoaderTransformModel.DropIndexesTitle.txt"));
                         sb.addSourceCode("';\n"); 
                         sb.addSourceCode("proc print data=work."); 
                         sb.addSourceCode(sDrop); 
                         sb.addSourceCode(" noobs;\n"); 
                         sb.addSourceCode("quit;\n"); 
                         genDeleteFile(sb, dropIndexesFileName);
                         sb.genTableDelete(sDrop);
                         sb.unIndent();
                         sb.addSourceCode("%end;\n\n"); 

                         // Writes the CREATE list to &etls_create_Indexes, which getGeneratedCode
                         // set to createIndexesFileName earlier.
                         generateCreateIndexesFile(sb, connect.toString(), true);

                         sb.addSourceCode("%if %sysfunc(fileexist(\"");
                         sb.addSourceCode(createIndexesFileName); 
                         sb.addSourceCode("\")) %then \n%do;\n"); 
                         sb.indent();
                         sb.addSourceCode("data work."); 
                         sb.addSourceCode(sCreate); 
                         sb.addSourceCode(";\n"); 
                         sb.indent();
                         sb.addSourceCode("infile \"&etls_create_Indexes\" truncover;\n"); 
                         sb.addSourceCode("input CREATE_INDEXES $1024.;\n"); 
                         sb.addSourceCode("put CREATE_INDEXES;\n"); 
                         sb.unIndent();
                         sb.addSourceCode("run;\n"); 
                         sb.addSourceCode("Title '"); 
                         sb.addSourceCode(RB.getStringResource("OracleBulkTableLoaderTransformModel.CreateIndexesTitle.txt"));
                         sb.addSourceCode("';\n"); 
                         sb.addSourceCode("proc print data=work."); 
                         sb.addSourceCode(sCreate); 
                         sb.addSourceCode(" noobs;\n"); 
                         sb.addSourceCode("quit;\n"); 
                         genDeleteFile(sb, createIndexesFileName);

                         sb.genTableDelete(sCreate);       
                         sb.unIndent();
                         sb.addSourceCode("%end;\n\n"); 
         
                         return sb;
             }
             
             //To get the code for generating Create Indexes to File
             private ICodeSegment generateCreateIndexesFile(ICodeSegment sb, String connect, boolean printIt)
             {
            	        sb.addSourceCode("data _null_;\n");
            	        if(printIt)
            	        {
                            sb.addSourceCode("FILE \"&etls_create_Indexes\" lrecl=80;\n"); 
            	        }
            	        else {
                            sb.addSourceCode("FILE \"&etls_recreate_Indexes\" lrecl=1024;\n"); 
            	        }

                        sb.indent();
                        sb.addSourceCode("set ");                 
                        sb.addSourceCode("work."); 
                        sb.addSourceCode(sCreateIdx); 
                        sb.addSourceCode(" end=done;\n"); 
                        
                        sb.addSourceCode("if _n_ = 1 then do;\n");                 
                        sb.indent();
                        sb.addSourceCode("put ' proc sql;';\n"); 
                        sb.addSourceCode("put ' ");                
                        sb.addSourceCode(connect);
                        sb.addSourceCode("';\n");                 
                        sb.unIndent();
                        sb.addSourceCode("end;\n");                 

                        sb.addSourceCode("put create_idx;\n");                 

                        sb.addSourceCode("if done then do;\n");                 
                        sb.indent();
                        sb.addSourceCode("put 'disconnect from oracle;';\n"); 
                        sb.addSourceCode("put 'quit;' ;\n");
                        sb.unIndent();
                        sb.addSourceCode("end;\n");                 
                        sb.unIndent();

                        sb.addSourceCode("run;\n"); 
                        
                        return sb;

             }
             
             /**
              * Diagnostics for constraints. Both the enable and the disable lists are written as
              * standalone proc sql programs to the files whose names are stored in
              * etls_enableConstx and etls_disableConstx. Each file is read back with $256.,
              * printed under its title and deleted along with its temporary work table. Called
              * while both work.etls_enableCstx and work.etls_disableCstx still exist.
              */
             private ICodeSegment generateDiagnosticsConstraints(ICodeSegment sb, 
            		                         String connect,
            		                         String disableConstraintsFileName,
                                             String enableConstraintsFileName
                                             )
             {
                         sb.addCommentLine(RB.getStringResource("OracleBulkTableLoaderTransformModel.ConstraintsDDL.txt")); 

                         sb.addSourceCode("%let etls_enableConstx="); 
                         sb.addSourceCode(enableConstraintsFileName); 
                         sb.addSourceCode(";\n"); 
                         sb.addSourceCode("data _null_;\n");                 
                         sb.addSourceCode("FILE \"&etls_enableConstx\" lrecl=80;\n"); 
                         sb.indent();
                         sb.addSourceCode("set work."); 
                         sb.addSourceCode(sEnableCstx); 
                         sb.addSourceCode(" end=done;\n"); 

                         sb.addSourceCode("if _n_ = 1 then do;\n");                 
                         sb.indent();
                         sb.addSourceCode("put 'proc sql;';\n"); 
                         sb.addSourceCode("put '");                 
                         sb.addSourceCode(connect);
                         sb.addSourceCode("';\n");                 
                         sb.unIndent();
                         sb.addSourceCode("end;\n");                 

                         sb.addSourceCode("put enable_stmt;\n");                 

                         sb.addSourceCode("if done then do;\n");                 
                         sb.indent();
                         sb.addSourceCode("put 'disconnect from oracle;';\n"); 
                         sb.addSourceCode("put 'quit;';\n");
                         sb.unIndent();
                         sb.addSourceCode("end;\n");                
                         sb.unIndent();

                         sb.addSourceCode("\nrun;\n\n"); 

                         sb.addSourceCode("%let etls_disableConstx="); 
                         sb.addSourceCode(disableConstraintsFileName); 
                         sb.addSourceCode(";\n"); 
                         sb.addSourceCode("data _null_;\n"); 
                         sb.addSourceCode("FILE \"&etls_disableConstx\" lrecl=80;\n"); 

                         sb.indent();
                         sb.addSourceCode("set work."); 
                         sb.addSourceCode(sDisableCstx); 
                         sb.addSourceCode(" end=done;\n"); 

                         sb.addSourceCode("if _n_ = 1 then do;\n");                 
                         sb.indent();
                         sb.addSourceCode("put 'proc sql;';\n"); 
                         sb.addSourceCode("put '");                 
                         sb.addSourceCode(connect);
                         sb.addSourceCode("';\n");                 

                         sb.unIndent();
                         sb.addSourceCode("end;\n");                 

                         sb.addSourceCode("put disable_stmt;\n");                 

                         sb.addSourceCode("if done then do;\n");                 
                         sb.indent();
                         sb.addSourceCode("put 'disconnect from oracle;';\n"); 
                         sb.addSourceCode("put 'quit;' ;\n");
                         sb.unIndent();
                         sb.addSourceCode("end;\n");                 
                         sb.unIndent();

                         sb.addSourceCode("run;\n"); 

                         sb.addSourceCode("%if %sysfunc(fileexist(\""); 
                         sb.addSourceCode(enableConstraintsFileName); 
                         sb.addSourceCode("\")) %then \n%do;\n"); 
                         sb.indent();
                         sb.addSourceCode("data work."); 
                         sb.addSourceCode(sEnable); 
                         sb.addSourceCode(";\n"); 
                         sb.indent();
                         sb.addSourceCode("infile \"&etls_enableConstx\" truncover;\n"); 
                         sb.addSourceCode("input ENABLE_CONSTRAINTS $256.;\n"); 
                         sb.addSourceCode("put ENABLE_CONSTRAINTS;\n"); 
                         sb.unIndent();
                         sb.addSourceCode("run;\n\n"); 
                         sb.addSourceCode("Title '"); 
                         sb.addSourceCode(RB.getStringResource("OracleBulkTableLoaderTransformModel.EnableConstraintsTitle.txt"));
                         sb.addSourceCode("';\n"); 
                         sb.addSourceCode("proc print data=work."); 
                         sb.addSourceCode(sEnable); 
                         sb.addSourceCode(" noobs;\n"); 
                         sb.addSourceCode("quit;\n"); 
                         genDeleteFile(sb, enableConstraintsFileName);
                         sb.genTableDelete(sEnable);       
                         sb.unIndent();
                         sb.addSourceCode("%end;\n"); 

                         sb.addSourceCode("%if %sysfunc(fileexist(\""); 
                         sb.addSourceCode(disableConstraintsFileName); 
                         sb.addSourceCode("\")) %then \n%do;\n"); 
                         sb.indent();
                         sb.addSourceCode("data work."); 
                         sb.addSourceCode(sDisable); 
                         sb.addSourceCode(";\n"); 
                         sb.indent();
                         sb.addSourceCode("infile \"&etls_disableConstx\" truncover;\n"); 
                         sb.addSourceCode("input DISABLE_CONSTRAINTS $256.;\n"); 
                         sb.addSourceCode("put DISABLE_CONSTRAINTS;\n"); 
                         sb.unIndent();
                         sb.addSourceCode("run;\n\n"); 
                         sb.addSourceCode("Title '"); 
                         sb.addSourceCode(RB.getStringResource("OracleBulkTableLoaderTransformModel.DisableConstraintsTitle.txt"));
                         sb.addSourceCode("';\n"); 
                         sb.addSourceCode("proc print data=work."); 
                         sb.addSourceCode(sDisable); 
                         sb.addSourceCode(" noobs;\n"); 
                         sb.addSourceCode("quit;\n"); 
                         genDeleteFile(sb, disableConstraintsFileName);
                         sb.genTableDelete(sDisable);       
                         sb.unIndent();
                         sb.addSourceCode("%end;\n"); 
                         return sb;

             }
             
            protected String getDefaultName()
            {
                return RB.getStringResource("OracleBulkTableLoaderTransformModel.Name.txt");
            }

            public String getDisplayType()
            {
                return RB.getStringResource("OracleBulkTableLoaderTransformModel.DisplayType.txt");
            }

            /**
             * The fixed display name string, independent of the localized names returned above.
             */
            public String getAbsoluteName()
            {
                return ARM_DISPLAY_NAME;
            }
            
            /**
             * Static so the transform type can be identified without an instance.
             */
            public static String getTransformTypeID()
            {
                return TRANSFORMATION_CLASS;
            }

            protected String getTransformClass()
            {
                return TRANSFORMATION_CLASS;
            }

            protected String getTransformRole()
            {
                return TRANSFORMATION_ROLE;
            }

            /**
             * Validation is offered only when isComplete holds, that is, when the superclass is
             * complete and the target is a valid Oracle table.
             */
            public boolean isValidateAvailable()
            {
                if (!isComplete())
                {
                    return false;
                }
                return true;
            }

            /**
             * The superclass builds the validate code first; the Oracle processing event then
             * fires with the code already in sb.
             */
            public ICodeSegment getCompleteValidateCode(ICodeSegment sb)
                throws CodegenException, MdException, RemoteException,
                BadServerDefinitionException, BadLibraryDefinitionException,
                ServerException
            {
                ICodeSegment temp = super.getCompleteValidateCode(sb);
                fireOracleDatabaseProcessingIcon();
                return temp;
            }

            /**
             * Same test as isValidateAvailable. fireOracleDatabaseProcessingIcon fires
             * ExplicitOnChanged so that listeners read this value again.
             */
            public boolean isExplicitOn()
            {
                if (!isComplete())
                {
                    return false;
                }
                return true;
            }

            /**
             * Null gives false. Otherwise a target is valid only when it is a physical table with
             * an ORACLEType DBMS type and its connection type is neither ODBC nor OLEDB; for
             * example, an Oracle table reached through ODBC is rejected.
             */
            public boolean isValidAsTargetTable(IDataObject dataObject)
            {
                if (dataObject == null)
                {
                    return false;
                }
                String type =  ((IPhysicalTable)dataObject).getDBMSType().getConnectionType();
                
                boolean isNotOtherOracle = !"ODBC".equals(type) && !"OLEDB".equals(type);

                return dataObject instanceof IPhysicalTable && 
                       ((IPhysicalTable)dataObject).getDBMSType() instanceof ORACLEType &&
                       isNotOtherOracle;
            }

            protected void postAddDataTarget(IDataObject dataObject)
            {
                super.postAddDataTarget(dataObject);
            }

            /**
             * The comparison is exact, so "insert" is rejected while "Insert" is accepted.
             * loadWithAppend, by contrast, tests for truncate ignoring case.
             */
            public boolean isLoadMethodValid(String method)
            {
                return getLoadMethods().contains(method);
            }

            /**
             * Reports Insert while no method has been stored.
             */
            public String getLoadMethod()
            {
                if (m_strLoadMethod == null)
                {
                    return getDefaultLoadMethod();
                }
                return m_strLoadMethod;
            }

            /**
             * The equality test comes before validation, so setting the current value never
             * throws. Any value outside the four constants throws IllegalArgumentException before
             * any state changes, including null when it differs from the current method. The
             * compound groups the undo edit with the table-option update made by
             * setLoadMethodImpl.
             */
            public void setLoadMethod(String newLoadMethod)
            {
                if (getLoadMethod().equals(newLoadMethod))
                {
                    return;
                }
                if (!isLoadMethodValid(newLoadMethod))
                {
                    throw new IllegalArgumentException(
                            "LoadMethodType value passed in not one of the allowed types");
                }
                startCompoundUndoable();
                try
                {
                    setLoadMethodImpl(newLoadMethod);
                }
                finally
                {
                    endCompoundUndoable();
                }

            }

            public int getRecordPercent()
            {
                return m_iRecordPercent;
            }

            /**
             * Fires RECORD_PERCENT_CHANGED only when the value differs. No range is enforced here;
             * the value goes into estimate_percent unchanged.
             */
            public void setRecordPercent(int pct)
            {
                if (m_iRecordPercent == pct)
                {
                    return;
                }
                m_iRecordPercent = pct;
                fireModelChangedEvent(RECORD_PERCENT_CHANGED, null);
            }

            /**
             * Undo and redo restore the value through setRecordPercent, which fires the change
             * event again.
             */
            private class SetRecordPercentUndoable extends AbstractUndoableEdit
            {
                private int m_oldValue;
                private int m_newValue;

                public SetRecordPercentUndoable(int oldValue, int newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setRecordPercent(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setRecordPercent(m_newValue);
                }
            }

            /**
             * Stores the empty string in place of null, so later equals tests and StringBuffer
             * construction never see null.
             */
            public String getDataTableOptions()
            {
                if (m_sDataTableOptions == null)
                {
                    m_sDataTableOptions = ""; 
                }
                return m_sDataTableOptions;
            }

            /**
             * The comparison uses the normalized value, so the old value given to the undo edit is
             * never null. Passing null stores null after firing the event, and the next
             * getDataTableOptions call turns it back into an empty string.
             */
            public void setDataTableOptions(String newDataTableOptions)
            {
                if (getDataTableOptions().equals(newDataTableOptions))
                {
                    return;
                }
                if (isUndoSupported())
                    undoableEditHappened(
                        new SetDataTableOptionsUndoable(
                            m_sDataTableOptions, newDataTableOptions));
                m_sDataTableOptions = newDataTableOptions;
                fireModelChangedEvent(DATA_TABLE_OPTIONS_CHANGED, null);
            }

            private class SetDataTableOptionsUndoable extends AbstractUndoableEdit
            {
                private String m_oldValue;
                private String m_newValue;

                public SetDataTableOptionsUndoable(String oldValue, String newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setDataTableOptions(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setDataTableOptions(m_newValue);
                }
            }

            /**
             * Do not call directly.
             * 
             * @param newLoadMethod
             */
            protected void setLoadMethodImpl(String newLoadMethod)
            {
                if (isUndoSupported())
                    undoableEditHappened(
                        new SetLoadMethodUndoable(
                            m_strLoadMethod, newLoadMethod));
                m_strLoadMethod = newLoadMethod;
                setLoadMethodOption(newLoadMethod);
                fireModelChangedEvent(LOADMETHOD_CHANGED, null);
            }

            /**
             * Copies the load method into the first target's BL_LOAD_METHOD table option, using
             * the same unlock, set and lock sequence as updateLoadUtilities. Does nothing when
             * there is no target or no options object, and each caught exception is only logged.
             */
            private void setLoadMethodOption(String loadMethod)
            {

                IDataObject[] dobj = getDataTargets();
                if (dobj.length == 0)
                {
                    return;
                }
                IPhysicalTable tgt = (IPhysicalTable)getDataTargets()[0];
                ITransformTableOptions options =
                    getTableOptionObject(tgt, false);
                try
                {
                    if (options != null)
                    {
                        IPromptDefinitionValue def =
                            options.getOptionModel().findDefinition(
                                PROPERTY_NAME_LOAD_METHOD);
                        def.setFixed(false);
                        def.setValue(loadMethod);
                        def.setFixed(true);
                    }
                }
                catch (RemoteException e)
                {
                    ModelLogger.getDefaultLogger().error("RemoteException", e);  
                }
                catch (ServiceException e)
                {
                    ModelLogger.getDefaultLogger().error("ServiceException", e); 
                }
                catch (ServerConnectionException e)
                {
                    ModelLogger.getDefaultLogger().error("ServerConnectionException", e);  
                }
                catch (MdException e)
                {
                    ModelLogger.getDefaultLogger().error("MdException", e);  
                }
            }

            private class SetLoadMethodUndoable extends AbstractUndoableEdit
            {
                private String m_oldValue;
                private String m_newValue;

                public SetLoadMethodUndoable(String oldValue, String newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setLoadMethodImpl(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setLoadMethodImpl(m_newValue);
                }
            }

            public boolean isRecreateIndexesChecked()
            {
                return m_bIsRecreateIndexesChecked;
            }

            /**
             * The compound covers both the flag and the RecreateIndexesAlways prompt update, so
             * one undo reverts the user's action.
             */
            public void setRecreateIndexesChecked(boolean bValue)
            {
                if (isRecreateIndexesChecked() == bValue)
                {
                    return;
                }
                startCompoundUndoable();
                try
                {
                    setRecreateIndexesImpl(bValue);
                    setRecreateIndexesOption(bValue);
                }
                finally
                {
                    endCompoundUndoable();
                }
            }
            
            /**
             * Checking RecreateIndexes unlocks the RecreateIndexesAlways prompt and resets it to
             * NO. Unchecking locks it at NO. Each caught exception is only logged.
             */
            private void setRecreateIndexesOption(boolean isRecreateIndexesChecked)
            {
            	IPromptDefinitionValue prValue = null;
				try {
					prValue = getOptionModel().getPromptDefinitionValue(PROPERTY_NAME_RECREATE_INDEXES_ALWAYS);
					if(isRecreateIndexesChecked)
					{
						prValue.setFixed(false);
						prValue.setValue("NO");            	
					}
					else
					{
						prValue.setFixed(true);
						prValue.setValue("NO");	
					}
				} catch (ServerConnectionException ex) {
					ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
				} catch (IOException ex) {
					ModelLogger.getDefaultLogger().error("IOException", ex);
				} catch (MdException ex) {
					ModelLogger.getDefaultLogger().error("MdException", ex);
				} catch (ServiceException ex) {
					ModelLogger.getDefaultLogger().error("ServiceException", ex);
				} catch (SAXException ex) {
					ModelLogger.getDefaultLogger().error("SAXException", ex);
				} catch (ParserConfigurationException ex) {
					ModelLogger.getDefaultLogger().error("ParserConfigurationException", ex);
				}
            }

            /**
             * Do not call directly.
             * 
             * @param bValue
             */
            protected void setRecreateIndexesImpl(boolean bValue)
            {
                if (isUndoSupported())
                    undoableEditHappened(
                        new SetRecreateIndexesUndoable(
                            m_bIsRecreateIndexesChecked, bValue));
                m_bIsRecreateIndexesChecked = bValue;
                fireModelChangedEvent(RECREATEINDEXES_CHANGED, null);
            }

            /**
             * Undo and redo go through the Impl method, so they change only the flag and fire its
             * event; the prompt change made by setRecreateIndexesOption is not replayed.
             */
            private class SetRecreateIndexesUndoable extends AbstractUndoableEdit
            {
                private boolean m_oldValue;
                private boolean m_newValue;

                public SetRecreateIndexesUndoable(boolean oldValue, boolean newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setRecreateIndexesImpl(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setRecreateIndexesImpl(m_newValue);
                }
            }



            public boolean isDisableConstraintsChecked()
            {
                return m_bIsDisableConstraintsChecked;
            }

            /**
             * Same pattern as the other flags: unchanged values return early, and otherwise the
             * Impl runs inside a compound edit.
             */
            public void setDisableConstraintsChecked(boolean bValue)
            {
                if (isDisableConstraintsChecked() == bValue)
                {
                    return;
                }
                startCompoundUndoable();
                try
                {
                    setDisableConstraintsImpl(bValue);
                }
                finally
                {
                    endCompoundUndoable();
                }
            }

            /**
             * Do not call directly.
             * 
             * @param bValue
             */
            protected void setDisableConstraintsImpl(boolean bValue)
            {
                if (isUndoSupported())
                    undoableEditHappened(
                        new SetDisableConstraintsUndoable(
                            m_bIsDisableConstraintsChecked, bValue));
                m_bIsDisableConstraintsChecked = bValue;
                fireModelChangedEvent(DISABLECONSTRAINTS_CHANGED, null);
            }

            /**
             * Restores the flag through the Impl method, which fires DISABLECONSTRAINTS_CHANGED
             * again.
             */
            private class SetDisableConstraintsUndoable extends AbstractUndoableEdit
            {
                private boolean m_oldValue;
                private boolean m_newValue;

                public SetDisableConstraintsUndoable(boolean oldValue, boolean newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setDisableConstraintsImpl(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setDisableConstraintsImpl(m_newValue);
                }
            }

            public boolean isGatherTableStatisticsChecked()
            {
                return m_bIsGatherTableStatisticsChecked;
            }
            
            /**
             * @return Whether to update the target table metadata.
             */
            public boolean isUpdateTargetMetadata()
            {
                return m_bUpdateTargetMetadata;
            }


            /**
             * The compound is closed in finally even if the Impl throws.
             */
            public void setGatherTableStatisticsChecked(boolean bValue)
            {
                if (isGatherTableStatisticsChecked() == bValue)
                {
                    return;
                }
                startCompoundUndoable();
                try
                {
                    setGatherTableStatisticsImpl(bValue);
                }
                finally
                {
                    endCompoundUndoable();
                }
            }

            /**
             * Do not call this method directly. Use
             * {@link #setGatherTableStatisticsChecked} instead.
             * 
             * @param bValue
             */
            protected void setGatherTableStatisticsImpl(boolean bValue)
            {
                if (isUndoSupported())
                    undoableEditHappened(
                        new SetGatherTableStatisticsUndoable(
                            m_bIsGatherTableStatisticsChecked, bValue));
                m_bIsGatherTableStatisticsChecked = bValue;
                fireModelChangedEvent(GATHERTABLESTATISTICS_CHANGED, null);
            }

            public boolean isRecreateIndexesAlways()
            {
                return m_bIsRecreateIndexesAlways;
            }

            /**
             * Changes only the flag. The prompt lock set by setRecreateIndexesOption depends on
             * RecreateIndexes, not on this value.
             */
            public void setRecreateIndexesAlways(boolean bValue)
            {
                if (isRecreateIndexesAlways() == bValue)
                {
                    return;
                }
                startCompoundUndoable();
                try
                {
                    setRecreateIndexesAlwaysImpl(bValue);
                }
                finally
                {
                    endCompoundUndoable();
                }
            }

            /**
             * Do not call this method directly. Use
             * {@link #setRecreateIndexesAlways} instead.
             * 
             * @param bValue
             */
            protected void setRecreateIndexesAlwaysImpl(boolean bValue)
            {
                if (isUndoSupported())
                    undoableEditHappened(
                        new SetRecreateIndexesAlwaysUndoable(
                            m_bIsRecreateIndexesAlways, bValue));
                m_bIsRecreateIndexesAlways = bValue;
                fireModelChangedEvent(RECREATE_INDEXES_ALWAYS_CHANGED, null);
            }

            /**
             * No Impl method exists for this flag, so undo and redo go through the public setter
             * and its equality check.
             */
            private class SetUpdateTargetMetadataUndoable extends AbstractUndoableEdit
            {
                private boolean m_oldValue;
                private boolean m_newValue;

                public SetUpdateTargetMetadataUndoable(boolean oldValue, boolean newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setUpdateTargetMetadata(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setUpdateTargetMetadata(m_newValue);
                }
            }

            private class SetRecreateIndexesAlwaysUndoable extends AbstractUndoableEdit
            {
                private boolean m_oldValue;
                private boolean m_newValue;

                public SetRecreateIndexesAlwaysUndoable(boolean oldValue, boolean newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setRecreateIndexesAlwaysImpl(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setRecreateIndexesAlwaysImpl(m_newValue);
                }
            }

            private class SetGatherTableStatisticsUndoable
                extends AbstractUndoableEdit
            {
                private boolean m_oldValue;
                private boolean m_newValue;

                public SetGatherTableStatisticsUndoable(boolean oldValue,
                                                        boolean newValue)
                {
                    m_oldValue = oldValue;
                    m_newValue = newValue;
                }

                public void undo()
                {
                    super.undo();
                    setGatherTableStatisticsImpl(m_oldValue);
                }

                public void redo()
                {
                    super.redo();
                    setGatherTableStatisticsImpl(m_newValue);
                }
            }

            /**
             * Builds a new list on each call in a fixed order: Insert, Append, Replace, Truncate.
             * isLoadMethodValid relies on it.
             */
            public List getLoadMethods()
            {
                List validLoadMethods = new ArrayList();
                validLoadMethods.add(LOADMETHOD_INSERT);
                validLoadMethods.add(LOADMETHOD_APPEND);
                validLoadMethods.add(LOADMETHOD_REPLACE);
                validLoadMethods.add(LOADMETHOD_TRUNCATE);

                return validLoadMethods;

            }

            public boolean hasWarnings()
            {
                if (super.hasWarnings())
                    return true;
                IPhysicalTable target = getTargetTable();
                if (target != null)
                {
                    if (!(target.getDBMSType() instanceof ORACLEType))
                    {
                        return false;
                    }
                }
                return false;
            }

            /**
             * Adds to the superclass list: one message and an immediate return when there is no
             * target, or a message when the target is not Oracle.
             */
            public List getWarnings()
            {
                List warnings = super.getWarnings();
                IPhysicalTable target = getTargetTable();

                if (target == null)
                {
                    warnings.add(RB.getStringResource("OracleBulkTableLoaderTransformModel.TargetNotNull.txt")); 
                    return warnings;
                }

                if (!(target.getDBMSType() instanceof ORACLEType))
                {
                    warnings.add(RB.getStringResource("OracleBulkTableLoaderTransformModel.TargetMustBeOracle.txt")); 
                }
                return warnings;
            }

            /**
             * The transform is complete if it meets our criteria, or meets the
             * criteria defined by the super class.
             * 
             * @see com.ralnoro.etl.models.job.ITransform#isComplete()
             */
            public boolean isComplete()
            {
                return super.isComplete()
                    && (isValidAsTargetTable(getTargetTable()));
            }

            /**
             * Returns the list of reasons why the transform is incomplete.
             * Returns the superclass reasons list as well as an appropriate
             * reason if our criteria are not met.
             * 
             * @see com.ralnoro.etl.models.job.ITransform#getReasonsIncomplete()
             */
            public List getReasonsIncomplete()
            {
                List l = super.getReasonsIncomplete();
                if (!isValidAsTargetTable(getTargetTable()))
                    l.add(RB.getStringResource("OracleBulkTableLoaderTransformModel.TargetNotOracle.txt"));
                return l;

            }

            public boolean isCustomRestartSupported()
            {
                return false;
            }

            public boolean isCustomRestartEnabled()
            {
                return false;
            }

            /**
             * After the superclass load, each option is read with its default and applied through
             * its public setter, so events fire as usual. RecreateIndexes is applied before
             * RecreateIndexesAlways so that the stored always flag is applied after
             * setRecreateIndexesOption has reset that prompt to NO. A stored load method that is
             * not one of the four exact constants makes setLoadMethod throw. setChanged(false) at
             * the end keeps the load itself from marking the transform as modified.
             */
            public void loadFromOMR(OMRAdapter omr)
                                                                throws MdException,
                                                                RemoteException
            {
                super.loadFromOMR(omr);

                setRecreateIndexesChecked(loadBooleanOptionFromOMR(omr,
                    PROPERTY_NAME_RECREATE_INDEXES,
                    m_bDefaultIsRecreateIndexesChecked));
                setDisableConstraintsChecked(loadBooleanOptionFromOMR(
                    omr,
                    PROPERTY_NAME_DISABLE_CONSTRAINTS,
                    m_bDefaultIsDisableConstraintsChecked));
                setGatherTableStatisticsChecked(loadBooleanOptionFromOMR(omr,
                    PROPERTY_NAME_GATHER_TABLE_STATISTICS,
                    m_bDefaultIsGatherTableStatisticsChecked));
                setRecreateIndexesAlways(loadBooleanOptionFromOMR(omr,
                    PROPERTY_NAME_RECREATE_INDEXES_ALWAYS,
                    m_bDefaultIsRecreateIndexesAlways));
                String loadmethod = loadOptionFromOMR(omr,
                    PROPERTY_NAME_LOAD_METHOD,
                    m_strDefaultLoadMethod);
                setLoadMethod(loadmethod);
                setDataTableOptions(loadPropertyFromOMR(omr,
                    "OPTIONS",
                    DATATABLE_OPTIONS, "", USE_PROPERTYSET_PROPERTIES));  
                setRecordPercent(loadIntOptionFromOMR(omr,
                    PROPERTY_NAME_RECORD_PERCENT,
                    40));
                setUpdateTargetMetadata(loadBooleanOptionFromOMR(omr,
                    PROPERTY_NAME_UPDATE_TARGET_METADATA, false));
                saveDBMSTypeForChangeCheck();
                setChanged(false);
            }

            /**
             * Maps true to "YES" and false to "NO", the same mapping as booleanToYesNo.
             */
            private String setBooleanValue(boolean bValue)
            {
                if (bValue == true)
                {
                    return "YES";
                }
                return "NO";
            }

            /**
             * Writes nothing when the transform is unchanged. Otherwise it saves the superclass
             * state and every option under the same keys loadFromOMR reads, then clears the
             * changed flag.
             */
            public void saveToOMR(OMRAdapter omr)
                                                              throws MdException,
                                                              RemoteException
            {
                if(!isChanged())
                {
                	return;
                }
                super.saveToOMR(omr);
                saveBooleanOptionToOMR(omr,
                    PROPERTY_NAME_RECREATE_INDEXES,
                    isRecreateIndexesChecked());
                saveBooleanOptionToOMR(omr,
                    PROPERTY_NAME_DISABLE_CONSTRAINTS,
                    isDisableConstraintsChecked());
                saveBooleanOptionToOMR(omr,
                    PROPERTY_NAME_GATHER_TABLE_STATISTICS,
                    isGatherTableStatisticsChecked());
                saveBooleanOptionToOMR(omr,
                    PROPERTY_NAME_RECREATE_INDEXES_ALWAYS,
                    isRecreateIndexesAlways());
                saveStringOptionToOMR(omr,
                    PROPERTY_NAME_LOAD_METHOD,
                    getLoadMethod());
                saveIntOptionToOMR(omr,
                    PROPERTY_NAME_RECORD_PERCENT,
                    getRecordPercent());
                savePropertyToOMR(
                    omr,
                    "OPTIONS",
                    DATATABLE_OPTIONS, 
                    DATATABLE_OPTIONS,
                    DATATABLE_OPTIONS,
                    getDataTableOptions(),
                    Types.VARCHAR,
                    USE_PROPERTYSET_PROPERTIES);

                saveBooleanOptionToOMR(omr,
                    PROPERTY_NAME_UPDATE_TARGET_METADATA,
                    isUpdateTargetMetadata());
                setChanged(false);
            }

            /**
             * Prompt option model for this transform. It combines the Oracle template group with
             * the base loader group and wires one listener for each direction of synchronisation.
             */
            protected class cOracleLoaderOptionModel
                extends BaseLoaderPromptModel
                implements IPromptModel
            {
                public cOracleLoaderOptionModel(IModel model,
                                                ILoaderTransform owner) throws IOException,
                                                                ParserConfigurationException,
                                                                SAXException,
                                                                FileNotFoundException,
                                                                ServerConnectionException,
                                                                ServiceException,
                                                                MdException
                {
                    super(model, owner);
                }

                protected PromptGroupInterface getPromptGroup()
                                                               throws IOException,
                                                               ParserConfigurationException,
                                                               SAXException,
                                                               FileNotFoundException
                {
                    PromptGroupInterface group1, group2;
                    group2 = super.getPromptGroup();
                    // Class.getResource resolves the relative path against this class's package.
                    // The Oracle group is passed first to combinePromptGroups.
                    group1 = createPromptGroup
                    (cOracleLoaderOptionModel.class.getResource("res/Options_OracleTableLoader_Template.xml")); 
                    return combinePromptGroups(group1, group2);

                }

                protected IModelListener createModelListener()
                {
                    return new cLoaderModelListener(
                        (OracleBulkTableLoaderTransformModel)getOwner());
                }

                /**
                 * Fills the prompts from the transform after the superclass values. The value
                 * types differ by option: YES/NO strings for update-metadata and recreate-always,
                 * Boolean for the three check boxes and Integer for the percent. Later updates
                 * from cLoaderModelListener send strings for the gather-statistics and percent
                 * options.
                 */
                protected void setValuesFromModel() throws RemoteException,
                                                   MdException,
                                                   ServerConnectionException,
                                                   ServiceException
                {
                    super.setValuesFromModel();

                    OracleBulkTableLoaderTransformModel loader =
                        (OracleBulkTableLoaderTransformModel)getOwner();

                    setOptionValue(DATATABLE_OPTIONS,
                                   loader.getDataTableOptions());
                    setOptionValue(PROPERTY_NAME_UPDATE_TARGET_METADATA,
                                   loader.booleanToYesNo(OracleBulkTableLoaderTransformModel.this.isUpdateTargetMetadata()));
                    setOptionValue(PROPERTY_NAME_LOAD_METHOD,
                        loader.getLoadMethod());
                    setOptionValue(PROPERTY_NAME_RECREATE_INDEXES,
                        Boolean.valueOf(loader.isRecreateIndexesChecked()));
                    setOptionValue(PROPERTY_NAME_DISABLE_CONSTRAINTS,
                        Boolean.valueOf(loader.isDisableConstraintsChecked()));
                    setOptionValue(PROPERTY_NAME_GATHER_TABLE_STATISTICS,
                    Boolean.valueOf(loader.isGatherTableStatisticsChecked()));
                    setOptionValue(PROPERTY_NAME_RECREATE_INDEXES_ALWAYS,
                    loader.booleanToYesNo(OracleBulkTableLoaderTransformModel.this.isRecreateIndexesAlways()));
                    setOptionValue(PROPERTY_NAME_RECORD_PERCENT,
                        Integer.valueOf(loader.getRecordPercent()));
                }

                public IPromptValueChangeListener createChangeListener()
                {
                    return new OracleLoaderTransformValueChangedListener(
                        (OracleBulkTableLoaderTransformModel)getOwner(),
                        this);
                }

                // Pushes transform changes into the prompt model
                private class cLoaderModelListener
                    extends BaseLoaderModelListener
                {
                    public cLoaderModelListener(OracleBulkTableLoaderTransformModel transform)
                    {
                        super(transform, cOracleLoaderOptionModel.this);
                    }

                    /**
                     * Ignores events from other model objects. For this transform it lets the
                     * superclass react, then copies the four options it handles into the prompt
                     * model. Change listening is switched off while the values are written and
                     * switched back on in finally on every path, including the early returns after
                     * a logged exception.
                     */
                    public void modelChanged(ModelEvent ev)
                    {
                        if (ev.getModelObject() != getModelObject())
                        {
                            return;
                        }
                        super.modelChanged(ev);
                        getPromptModel().setListeningForChanges(false);
                        String origin = ev.getType();
                        try
                        {
                            if (origin.equals(UPDATETARGETMETADATA_CHANGED))
                            {
                                cOracleLoaderOptionModel.this.setOptionValue(PROPERTY_NAME_UPDATE_TARGET_METADATA,
                                               booleanToYesNo(isUpdateTargetMetadata()));
                            }
                            else if (origin.equals(RECORD_PERCENT_CHANGED))
                            {
                                cOracleLoaderOptionModel.this.setOptionValue(PROPERTY_NAME_RECORD_PERCENT,
                                    String.valueOf(getRecordPercent()));
                            }
                            else if (origin.equals(GATHERTABLESTATISTICS_CHANGED))
                            {
                                cOracleLoaderOptionModel.this.setOptionValue(PROPERTY_NAME_GATHER_TABLE_STATISTICS,
                                    String.valueOf(isGatherTableStatisticsChecked()));
                            }
                            else if (origin.equals(RECREATE_INDEXES_ALWAYS_CHANGED))
                            {
                                cOracleLoaderOptionModel.this.setOptionValue(PROPERTY_NAME_RECREATE_INDEXES_ALWAYS,
                                booleanToYesNo(isRecreateIndexesAlways()));
                            }
                        }
                        catch (RemoteException exc)
                        {
                            ModelLogger.getDefaultLogger().error("RemoteException", exc);
                            return;
                        }
                        catch (MdException exc)
                        {
                            ModelLogger.getDefaultLogger().error("MdException", exc); 
                            return;
                        }
                        catch (ServerConnectionException exc)
                        {
                            ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);  
                            return;
                        }
                        catch (ServiceException exc)
                        {
                            ModelLogger.getDefaultLogger().error("ServiceException", exc);  
                            return;
                        }
                        finally
                        {
                            getPromptModel().setListeningForChanges(true);
                        }
                    }
                }

                //Fires events in OracleLoaderTransform
                private class OracleLoaderTransformValueChangedListener
                    extends BaseLoaderTransformValueChangedListener
                {
                    public OracleLoaderTransformValueChangedListener(OracleBulkTableLoaderTransformModel transformModel,
                                                                     IPromptModel promptModel)
                    {
                        super(transformModel, promptModel);
                    }

                    /**
                     * Does nothing while listening is off, which is the state cLoaderModelListener
                     * sets while it writes. Otherwise the superclass handling and the option
                     * handled here share one compound edit. A null option value becomes an empty
                     * string, which converts to false for YES/NO options. For the percent, a value
                     * such as "55" becomes 55, while a non-numeric value throws
                     * NumberFormatException; the compound is still closed by finally.
                     */
                    public void promptValueChanged(PromptValueChangeEventInterface ev)
                    {
                        if (!isListeningForChanges())
                        {
                            return;
                        }
                        getOwner().getModel().startCompoundUndoable();
                        try
                        {
                            super.promptValueChanged(ev);
                            PromptDefinitionInterface def = ev.getPromptDefinition();
                            String optionName = def.getPromptName();
                            String s;
                            Object value = m_model.getOptionValue(def.getPromptName());
                            if (value == null)
                                value = "";
                            if (optionName.equals(PROPERTY_NAME_UPDATE_TARGET_METADATA))
                            {
                                s = value.toString();
                                ((OracleBulkTableLoaderTransformModel)getOwner()).setUpdateTargetMetadata(OracleBulkTableLoaderTransformModel.this.yesNoToBoolean(s));
                            }
                            else
                                if (optionName.equals(DATATABLE_OPTIONS))
                            {
                                s = value.toString();
                                ((OracleBulkTableLoaderTransformModel)getOwner()).setDataTableOptions(s);
                            }
                            else
                                if (optionName.equals(PROPERTY_NAME_RECORD_PERCENT))
                            {
                                s = value.toString();
                                ((OracleBulkTableLoaderTransformModel)getOwner()).setRecordPercent(Integer.valueOf(s));
                            }
                            if (optionName.equals(PROPERTY_NAME_RECREATE_INDEXES_ALWAYS))
                            {
                                s = value.toString();
                                ((OracleBulkTableLoaderTransformModel)getOwner()).setRecreateIndexesAlways(OracleBulkTableLoaderTransformModel.this.yesNoToBoolean(s));
                            }
                        }
                        finally
                        {
                            getOwner().getModel().endCompoundUndoable();
                        }
                    }
                }

            }

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.job.impl.AbstractTransform#getValidateTables()
     */
    protected IPhysicalTable[] getValidateTables()
    {
    	List<IPhysicalTable> tables = new ArrayList(Arrays.asList(super.getValidateTables()));
    	tables.add(getTargetTable());
    	return tables.toArray(new IPhysicalTable[tables.size()]);
    }

    /**
     * Adds the code for the corresponding load method.
     */
    protected void genLoadMethodCode(ICodeSegment sb, boolean validate)
        throws RemoteException, MdException, BadLibraryDefinitionException,
        BadServerDefinitionException, CodegenException, ServerException
    {
        IPhysicalTable dataTarget = getTargetTable();
        loadWithAppend(sb, dataTarget); 
    }

    /**
     * Loads the data using the append method
     * @param sb
     * @param dataTarget
     * @throws RemoteException 
     * @throws MdException 
     * @throws ServerException 
     * @throws CodegenException 
     * @throws BadServerDefinitionException 
     * @throws BadLibraryDefinitionException 
     */
    protected ICodeSegment loadWithAppend(ICodeSegment sb, 
    		                     IPhysicalTable dataTarget)
    	throws RemoteException, MdException, BadLibraryDefinitionException, 
    		          BadServerDefinitionException, CodegenException, ServerException
    {
        // The append options are the data table options, a space, then the bulk-load option
        // string. For example, "COMPRESS=YES" becomes "COMPRESS=YES " followed by the rendered
        // bulk options. With no data table options the string starts with a space.
        StringBuffer options = new StringBuffer(getDataTableOptions());
        options.append(" "); 
        options.append(getOptionValues(getBulkLoadOptions()));
        append(sb, dataTarget, false, options.toString());
        // Truncate adds a table-truncated condition check. The data-modified check is emitted for
        // every method.
        if(getLoadMethod().equalsIgnoreCase(LOADMETHOD_TRUNCATE))
        {
              dataTarget.getDBMSType().genCodeConditionCheck(sb,
                          "DIS_CTABLETRUNCATED", this, dataTarget); 
    	}
    	dataTarget.getDBMSType().genCodeConditionCheck(sb,
	    		 "DIS_CDATAMODIFIED", this, dataTarget);  

        return sb;
    }

    //Create option model
    protected IPromptModel createOptionModel() throws IOException,
                                          ParserConfigurationException,
                                          SAXException,
                                          FileNotFoundException,
                                          ServerConnectionException,
                                          ServiceException,
                                          MdException
    {
        return new cOracleLoaderOptionModel(getModel(), this);
    }

    /**
     * Oracle target options, that is options not used for input, show the transform's own options
     * but do not generate code for them. After the superclass adds the options,
     * updateLoadUtilities forces BULKLOAD to YES on them.
     */
    public void addTransformTableOption(ITransformTableOptions options)
    {
        if (isValidAsTargetTable(options.getOptionTable())
            && (!options.isAccessTypeInput()))
        {
            options.setShowTransformSpecificOptions();
            options.setGenerateTransformSpecificOptions(false);
        }
        super.addTransformTableOption(options);
        updateLoadUtilities();
    }

    /**
     * Applies the same show and no-generate settings on every call. When the help list has more
     * than one entry, it also points the second entry at the Oracle bulk topic, changing that list
     * in place.
     */
    public ITransformTableOptions[] getTableOptionObjects()
    {
        ITransformTableOptions[] options = super.getTableOptionObjects();
        for (int i = 0; i < options.length; i++)
        {
            if (isValidAsTargetTable(options[i].getOptionTable())
                && (!options[i].isAccessTypeInput()))
            {
                options[i].setShowTransformSpecificOptions();
                options[i].setGenerateTransformSpecificOptions(false);
                PhysicalTablePromptModelCollection m = options[i].getOptionModel();
                List helpIds = m.getHelpTopicsList();
                if (helpIds.size() > 1)
                {
                    helpIds.set(1, "table_options_orablk"); 
                }
            }
        }
        return options;
    }
    
    /**
     * Returns null, not an empty list, when metadata is not being updated, so callers must test
     * for null. Otherwise each target is followed by its own refresh objects.
     */
    public List getRefreshObjects()
    {
    	if(!isUpdateTargetMetadata())
    	{
    		return null;
    	}
    	
    	List lObjects = new ArrayList();
    	
    	IDataObject[] aTargets = getDataTargets();
    	
    	for(int iTarget = 0; iTarget < aTargets.length; iTarget++)
    	{
    		lObjects.add(aTargets[iTarget]);
    		List lSubObjects = aTargets[iTarget].getRefreshObjects();
    		if(lSubObjects != null)
    			lObjects.addAll(lSubObjects);
    	}
    	
    	return lObjects;
    }

    /**
     * Null or empty input gives an empty string. Otherwise the model of the first definition
     * renders the whole array into one option string. Connection and service exceptions are
     * rethrown as ServerException.
     */
    protected String getOptionValues(IPromptDefinitionValue[] loadType)
        throws RemoteException, MdException, BadLibraryDefinitionException,
        BadServerDefinitionException, CodegenException, ServerException
    {
        StringBuffer options = new StringBuffer();
        if (loadType != null && loadType.length > 0)
        {
            try
            {
                options.append(loadType[0].getModel().getOptionsString(
                		null, null, false, false, false, false,
                           loadType));
            }
            catch (ServerConnectionException e)
            {
                throw new ServerException(e);
            }
            catch (ServiceException e)
            {
                throw new ServerException(e);
            }
        }
        return options.toString();
    }

    protected IPromptDefinitionValue[] getBulkLoadOptions()
    {
        return getLoadTypeOptions(VALUE_BULK_LOAD);
    }

    /**
     * Null when there is no target; otherwise the target's existing options object.
     */
    protected ITransformTableOptions getTargetOptions()
   {
    	return getTargetTable() != null ?getTableOptionObject(getTargetTable(), false) : null; 
   }

    /**
     * Returns null when there is no options object or option model; getOptionValues treats null as
     * no options. Otherwise it returns the definitions whose "LoadType" user info equals value.
     */
    protected IPromptDefinitionValue[] getLoadTypeOptions(String value)
    {
        IPromptDefinitionValue[] results = null;
        ITransformTableOptions options = getTargetOptions();
        if (options != null)
        {
            PhysicalTablePromptModelCollection m = options.getOptionModel();
            if (m != null)
            {
                results =
                    m.getPromptDefinitionsWithUserInfo(
                    		"LoadType",
                            value);
            }
        }
        return results;
    }

    /**
     * Case-insensitive: "YES" and "yes" give true, and anything else gives false. A null value
     * throws, which is why promptValueChanged substitutes an empty string for null.
     */
    protected boolean yesNoToBoolean(String value)
    {
        return value.equalsIgnoreCase("YES");
    }

    protected boolean trueFalseToBoolean(String value)
    {
        return value.equalsIgnoreCase("TRUE");
    }

    protected String booleanToYesNo(boolean b)
    {
        return (b) ? "YES" : "NO";
    }

    /**
     * Returns the first directory of the job's alternate temporary library, or null when the job
     * has none.
     */
    private String getAltLibrary()
    {
        ILibrary altLib =
            getJob().getAlternateTemporaryLibrary();
        if (altLib == null)
            return null;

        String altDir = altLib.getFirstDirectory();
        return altDir;
    }

}
