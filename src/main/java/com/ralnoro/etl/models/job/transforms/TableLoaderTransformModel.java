package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractLoaderTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The model of the table loader transform: loads the source table (or the output of the mapping
 * step) into the target table by the chosen load style, handling the target's constraints and
 * indexes before and after the load. DBMS specific loaders (e.g. Teradata) extend it and add
 * their own load styles.
 */
public class TableLoaderTransformModel extends AbstractLoaderTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASLoader";

    /** Replaces the target's rows (or the whole table) with the source rows. */
    public static final String LOAD_STYLE_REPLACE = "Replace"; //$NON-NLS-1$

    /** Appends the source rows to the target. */
    public static final String LOAD_STYLE_APPEND = "Append"; //$NON-NLS-1$

    /** Updates the target rows that match on the match columns and inserts the others. */
    public static final String LOAD_STYLE_UPDATE = "Update"; //$NON-NLS-1$

    /** Constraint and index settings: leave as they are, switch off before the load, switch on. */
    public static final String CI_ASIS = "ASIS"; //$NON-NLS-1$
    public static final String CI_OFF = "OFF"; //$NON-NLS-1$
    public static final String CI_ON = "ON"; //$NON-NLS-1$

    /**
     * Names under which the settings are stored. Renaming one loses values saved under the old
     * name.
     */
    private static final String OPTION_LOAD_STYLE = "LoadStyle"; //$NON-NLS-1$
    private static final String OPTION_REPLACE_TYPE = "ReplaceType"; //$NON-NLS-1$
    private static final String OPTION_INDEX_BEFORE = "IndexBefore"; //$NON-NLS-1$
    private static final String OPTION_CONSTRAINT_BEFORE = "ConstraintBefore"; //$NON-NLS-1$
    private static final String OPTION_UNMAPPED_EQ_MISSING = "UnmappedEqMissingInUpdate"; //$NON-NLS-1$
    private static final String OPTION_DATA_TABLE_OPTIONS = "DataTableOptions"; //$NON-NLS-1$

    /** Class name of the target's DBMS type when it was last checked; see isDBMSTypeChanged. */
    protected String m_sSaveDBMSType = ""; //$NON-NLS-1$

    /** Default of the index-before setting; subclasses set it from getValidValuesIndexBefore. */
    protected String m_sDefaultIndexBefore = CI_ASIS;

    private String m_sDefaultLoadStyle = LOAD_STYLE_REPLACE;

    /**
     * Null means not chosen: the getters return the defaults, and saveToOMR stores nothing, so a
     * later change of default still applies.
     */
    private String m_sLoadStyle;

    private String m_sReplaceType;

    private String m_sIndexBeforeValue;

    private String m_sConstraintBeforeValue;

    private boolean m_bUnmappedEqMissingInUpdate;

    private String m_sDataTableOptions = ""; //$NON-NLS-1$

    /**
     * Holds IColumn objects. They are compared by equals against index columns and target columns.
     */
    private final List m_lMatchingColumns = new ArrayList();

    /** What updateCIPreLoad switched off, so that updateCIPostLoad switches it on again. */
    private boolean m_bConstraintsDroppedBefore;
    private boolean m_bIndexesDroppedBefore;

    public TableLoaderTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

    // ------------------------------------------------------------
    // Settings
    // ------------------------------------------------------------

    public String getLoadStyle()
    {
        return m_sLoadStyle != null ? m_sLoadStyle : m_sDefaultLoadStyle;
    }

    public void setLoadStyle(String sLoadStyle)
    {
        // A null style or the current effective style does nothing. So choosing the default while
        // none is set leaves m_sLoadStyle null and fires no event.
        if (sLoadStyle == null || sLoadStyle.equals(getLoadStyle()))
            return;
        // The old value reported in the event may be the default rather than a chosen style.
        String sOld = getLoadStyle();
        m_sLoadStyle = sLoadStyle;
        setChanged(true);
        fireModelChangedEvent("TableLoaderTransformModel:LoadStyleChanged", sOld); //$NON-NLS-1$
    }

    /** Sets the load style used while none has been chosen. */
    public void setDefaultLoadStyle(String sLoadStyle)
    {
        // Marks nothing as changed and fires no event. It affects only models with no chosen
        // style.
        m_sDefaultLoadStyle = sLoadStyle;
    }

    /**
     * How the rows are replaced: "EntireTable", "Delete", "Truncate" or "SimulateTruncate". The
     * default is the one the target's DBMS prefers.
     */
    public String getReplaceType()
    {
        if (m_sReplaceType != null)
            return m_sReplaceType;
        // Falls back to EntireTable when there is no target, no DBMS type, or no preferred type.
        IPhysicalTable target = getTargetTable();
        String sPreferred = target != null && target.getDBMSType() != null ? target.getDBMSType().getPreferredReplaceType() : null;
        return sPreferred != null ? sPreferred : "EntireTable"; //$NON-NLS-1$
    }

    public String getIndexBeforeValue()
    {
        return m_sIndexBeforeValue != null ? m_sIndexBeforeValue : m_sDefaultIndexBefore;
    }

    public String getConstraintBeforeValue()
    {
        return m_sConstraintBeforeValue != null ? m_sConstraintBeforeValue : CI_ASIS;
    }

    /**
     * The values the index-before setting can take. Subclasses may change m_sDefaultIndexBefore
     * here, depending on the load style.
     */
    public List getValidValuesIndexBefore()
    {
        // A new list on each call, so callers may change it.
        return new ArrayList(Arrays.asList(new String[] { CI_ASIS, CI_OFF, CI_ON }));
    }

    /** Sets the load settings back to their defaults, e.g. after the target's DBMS changed. */
    public void resetModelDefaults()
    {
        // Called only for its side effect: subclasses may set m_sDefaultIndexBefore here before
        // the setting is cleared. The load style, the unmapped flag and the table options are
        // kept.
        getValidValuesIndexBefore();
        m_sIndexBeforeValue = null;
        m_sConstraintBeforeValue = null;
        m_sReplaceType = null;
        setChanged(true);
        fireModelChangedEvent("TableLoaderTransformModel:DefaultsReset", null); //$NON-NLS-1$
    }

    public boolean isUnmappedEqMissingInUpdate()
    {
        return m_bUnmappedEqMissingInUpdate;
    }

    public void setUnmappedEqMissingInUpdate(boolean bMissing)
    {
        if (m_bUnmappedEqMissingInUpdate == bMissing)
            return;
        m_bUnmappedEqMissingInUpdate = bMissing;
        setChanged(true);
        fireModelChangedEvent("TableLoaderTransformModel:UnmappedEqMissingInUpdateChanged", null); //$NON-NLS-1$
    }

    /** Table options used when the target table is created. */
    public String getDataTableOptions()
    {
        return m_sDataTableOptions;
    }

    /** The target columns on which source and target rows are matched by an update. */
    public List getMatchingColumnsList()
    {
        return m_lMatchingColumns;
    }

    /** The target index over exactly the match columns, used to update the rows; null if none. */
    public IIndex getModifyIndex()
    {
        return getIndexMatchingMatchColumns(getTargetTable());
    }

    public IIndex getIndexMatchingMatchColumns(IPhysicalTable table)
    {
        // No table or no match columns gives null, so an update without match columns uses no
        // index.
        if (table == null || m_lMatchingColumns.isEmpty())
            return null;
        IIndex[] indexes = table.getIndexes();
        if (indexes == null)
            return null;
        for (IIndex index : indexes)
        {
            List lColumns = Arrays.asList(index.getColumns());
            // Equal size plus containment means the same columns in any order; match columns (a,
            // b) find an index on (b, a). The first such index in table order wins.
            if (lColumns.size() == m_lMatchingColumns.size() && lColumns.containsAll(m_lMatchingColumns))
                return index;
        }
        return null;
    }

    public boolean isIndexEnabled(IPhysicalTable table)
    {
        // A table without a DBMS type counts as having no indexes.
        return table != null && table.getDBMSType() != null && table.getDBMSType().isIndexSupported()
            && table.getDBMSType().hasIndexes(table);
    }

    public boolean isIndexEnabled()
    {
        return isIndexEnabled(getTargetTable());
    }

    public boolean isConstraintEnabled(IPhysicalTable table)
    {
        return table != null && table.getDBMSType() != null && table.getDBMSType().isConstraintSupported()
            && table.getDBMSType().hasConstraints(table);
    }

    public boolean isConstraintEnabled()
    {
        return isConstraintEnabled(getTargetTable());
    }

    /** True when source and target are tables of the same database server. */
    public boolean isSourceAndTargetSameDatabaseServer()
    {
        // Only a physical first source counts. Any other source gives false.
        IPhysicalTable source = getDataSourcesCount() > 0 && getDataSources()[0] instanceof IPhysicalTable
            ? (IPhysicalTable) getDataSources()[0] : null;
        IPhysicalTable target = getTargetTable();
        if (source == null || target == null)
            return false;
        IServer sourceServer = source.getDatabaseServer();
        IServer targetServer = target.getDatabaseServer();
        // The same server object is required, not an equal one. A null server never matches.
        return sourceServer != null && sourceServer == targetServer;
    }

    public String booleanToYesNo(boolean bValue)
    {
        return bValue ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public boolean yesNoToBoolean(String sValue)
    {
        // Case-insensitive. Anything other than YES, Y or TRUE, null included, gives false.
        return "YES".equalsIgnoreCase(sValue) || "Y".equalsIgnoreCase(sValue) || "TRUE".equalsIgnoreCase(sValue); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    // ------------------------------------------------------------
    // Target changes
    // ------------------------------------------------------------

    /** Remembers the target's DBMS type, for isDBMSTypeChanged. */
    protected void saveDBMSTypeForChangeCheck()
    {
        m_sSaveDBMSType = getTargetDBMSTypeName();
    }

    protected boolean isDBMSTypeChanged()
    {
        // The empty name stands for no physical target or no DBMS type. Since the recorded value
        // starts empty, the first target with a DBMS type counts as a change.
        return !getTargetDBMSTypeName().equals(m_sSaveDBMSType);
    }

    private String getTargetDBMSTypeName()
    {
        IPhysicalTable target = getDataTargetsCount() > 0 && getDataTargets()[0] instanceof IPhysicalTable
            ? (IPhysicalTable) getDataTargets()[0] : null;
        // Compared by class name, so two DBMS objects of the same class count as unchanged.
        return target != null && target.getDBMSType() != null ? target.getDBMSType().getClass().getName() : ""; //$NON-NLS-1$
    }

    protected void postAddDataTarget(IDataObject target)
    {
        super.postAddDataTarget(target);
        // Defaults are reset only when the new target brings another DBMS type. The current type
        // is then recorded for the next check.
        if (isDBMSTypeChanged())
            resetModelDefaults();
        saveDBMSTypeForChangeCheck();
    }

    public void notify(NotifyEvent ev)
    {
        super.notify(ev);

        // A new library of the target may bring another DBMS, whose defaults differ.
        if (ev != null && ev.getType() == NotifyEvent.OBJECT_CHANGED && getDataTargetsCount() == 1)
        {
            ModelEvent mdEv = ev.getModelEvent();
            // Only a library change of the current single target counts. The recorded type is
            // updated only when a reset happened.
            if (mdEv != null && mdEv.getModelObject() == getDataTargets()[0]
                && "PhysicalTable:LibraryChanged".equalsIgnoreCase(mdEv.getType()) && isDBMSTypeChanged()) //$NON-NLS-1$
            {
                resetModelDefaults();
                saveDBMSTypeForChangeCheck();
            }
        }
    }

    // ------------------------------------------------------------
    // Code generation
    // ------------------------------------------------------------

    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bValidate)
        throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException,
            RemoteException, ServerException
    {
        super.getGeneratedCode(codeSegment, bValidate);
        // Without a target or a source, only the superclass code is produced. Everything below
        // relies on a non-null target.
        if (getTargetTable() == null || getDataSourcesCount() == 0)
            return codeSegment;

        // Order matters: the macro variables and the macro start come first, the load code goes
        // inside the macro, and genMacroEnd closes and runs it.
        genBeginningMacros(codeSegment);
        genSourceTableOptions(codeSegment);
        genTargetTableExist(codeSegment);
        genLoadStyleCode(codeSegment, bValidate);
        genMacroEnd(codeSegment);
        return codeSegment;
    }

    /** The tables whose definitions are checked before the load: the physical source tables. */
    protected IPhysicalTable[] getValidateTables()
    {
        List lTables = new ArrayList();
        IDataObject[] sources = getDataSources();
        for (int i = 0; sources != null && i < sources.length; i++)
        {
            if (sources[i] instanceof IPhysicalTable)
                lTables.add(sources[i]);
        }
        return (IPhysicalTable[]) lTables.toArray(new IPhysicalTable[lTables.size()]);
    }

    /** Starts the loader macro; the macro variables set here are read by the load code. */
    protected ICodeSegment genBeginningMacros(ICodeSegment codeSegment)
    {
        // The flags start at -1 on each run, before genTargetTableExist sets etls_tableExist.
        // etls_lastTable takes &SYSLAST, the data set most recently created before the loader,
        // which the append and SQL read.
        codeSegment.addSourceCode("%global etls_tableExist;\n") //$NON-NLS-1$
            .addSourceCode("%global etls_numIndex;\n") //$NON-NLS-1$
            .addSourceCode("%global etls_lastTable;\n") //$NON-NLS-1$
            .addSourceCode("%let etls_tableExist = -1; \n") //$NON-NLS-1$
            .addSourceCode("%let etls_numIndex = -1; \n") //$NON-NLS-1$
            .addSourceCode("%let etls_lastTable = &SYSLAST; \n\n"); //$NON-NLS-1$
        codeSegment.addSectionComment(RB.getStringResource("TableLoaderTransformModel.DefineMacro.msg.notrans")) //$NON-NLS-1$
            .addSourceCode("\n"); //$NON-NLS-1$
        // This indent is undone in genMacroEnd.
        codeSegment.addSourceCode("%macro etls_loader;\n\n").indent(); //$NON-NLS-1$
        return codeSegment;
    }

    /** Puts the source table's options into &amp;etls_tableOptions, which the append applies to &amp;etls_lastTable. */
    protected void genSourceTableOptions(ICodeSegment codeSegment)
    {
        IPhysicalTable source = getSourceTable();
        ITransformTableOptions sourceOptions = source != null ? getTableOptionObject(source, true) : null;
        String sOptions = sourceOptions != null ? sourceOptions.getTableOptions(codeSegment.getCurrentServer()) : null;
        // %nrquote keeps characters in the options, such as semicolons, & and %, from ending the
        // statement or being resolved. With no options the variable is still set, empty.
        if (sOptions != null && sOptions.length() > 0)
            codeSegment.addSourceCode("%let etls_tableOptions = %nrquote(").addSourceCode(sOptions).addSourceCode(");\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
        else
            codeSegment.addSourceCode("%let etls_tableOptions = ;\n\n"); //$NON-NLS-1$
    }

    /**
     * Puts 1 into &amp;etls_tableExist when the target exists, else 0: the load code creates a
     * missing target and empties an existing one by it.
     */
    protected void genTargetTableExist(ICodeSegment codeSegment) throws BadLibraryDefinitionException
    {
        codeSegment.addCommentLine(RB.getStringResource("TableLoaderTransformModel.Exist.msg.notrans")); //$NON-NLS-1$
        // Needs a target; getGeneratedCode returns early without one.
        codeSegment.genTableExist(getTargetTable().getFullNameQuotedAsNeeded(codeSegment), "etls_tableExist"); //$NON-NLS-1$
    }

    /** Ends the macro started by genBeginningMacros and runs it. */
    protected void genMacroEnd(ICodeSegment codeSegment)
    {
        codeSegment.unIndent()
            .addSourceCode("%mend etls_loader;\n") //$NON-NLS-1$
            .addSourceCode("%etls_loader;\n\n"); //$NON-NLS-1$
    }

    /** Generates the load of the target by the load style. */
    protected void genLoadStyleCode(ICodeSegment codeSegment, boolean bValidate)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException
    {
        IPhysicalTable target = getTargetTable();
        // The target's DBMS type is used without a null check.
        IDBMSType dbmsType = target.getDBMSType();
        String sLoadStyle = getLoadStyle();
        // Constraints and indexes are created with the table only when the setting is ON and the
        // DBMS supports and has them.
        boolean createConstraints = isConstraintEnabled(target) && CI_ON.equalsIgnoreCase(getConstraintBeforeValue());
        boolean createIndexes = isIndexEnabled(target) && CI_ON.equalsIgnoreCase(getIndexBeforeValue());
        IIndex modifyingIndex = null;

        if (LOAD_STYLE_REPLACE.equalsIgnoreCase(sLoadStyle))
        {
            String sReplaceType = getReplaceType();
            // Delete and Truncate empty the existing table in place. Any other replace type, or a
            // DBMS that cannot delete all rows, replaces the whole table.
            if (("Delete".equalsIgnoreCase(sReplaceType) || "Truncate".equalsIgnoreCase(sReplaceType)) //$NON-NLS-1$ //$NON-NLS-2$
                && dbmsType.isDeleteAllRowsSupported())
            {
                dbmsType.create(codeSegment, target, true, createConstraints, createIndexes, true, getDataTableOptions(), this);
                updateCIPreLoad(codeSegment, target, true, null);
                // Rows are deleted only when the target already existed; a newly created table is
                // empty.
                codeSegment.addSourceCode("%if (&etls_tableExist eq 1) %then\n%do;\n").indent(); //$NON-NLS-1$
                dbmsType.deleteAllRows(codeSegment, target, "Truncate".equalsIgnoreCase(sReplaceType)); //$NON-NLS-1$
                dbmsType.genCodeConditionCheck(codeSegment, "DIS_CTABLETRUNCATED", this, target); //$NON-NLS-1$
                codeSegment.unIndent().addSourceCode("%end;\n\n"); //$NON-NLS-1$
            }
            else if (!bValidate)
            {
                // With bValidate true this replace is not generated, but the append below still
                // is.
                dbmsType.genReplaceEntireTable(codeSegment, target, isConstraintEnabled(), createConstraints, createIndexes,
                    getDataTableOptions(), "SimulateTruncate".equalsIgnoreCase(sReplaceType), this); //$NON-NLS-1$
            }
            // Both replace paths append the source rows to the emptied or replaced table.
            loadWithAppend(codeSegment, target);
        }
        else if (LOAD_STYLE_UPDATE.equalsIgnoreCase(sLoadStyle))
        {
            dbmsType.create(codeSegment, target, true, createConstraints, createIndexes, true, getDataTableOptions(), this);
            // Passed on to updateCIPostLoad, which hands it to the DBMS. updateCIPreLoad does not
            // use it.
            modifyingIndex = getModifyIndex();
            updateCIPreLoad(codeSegment, target, true, modifyingIndex);
            loadWithSQLUpdateInsert(codeSegment, target, bValidate);
        }
        else
        {
            // Append, and any unrecognized load style, end up here.
            dbmsType.create(codeSegment, target, true, createConstraints, createIndexes, true, getDataTableOptions(), this);
            updateCIPreLoad(codeSegment, target, true, null);
            loadWithAppend(codeSegment, target);
        }

        // Runs for every style. In the entire-table path updateCIPreLoad did not run, so the flags
        // are still false from the last reset and nothing is switched on.
        updateCIPostLoad(codeSegment, target, modifyingIndex);
    }

    /**
     * Switches the target's constraints and indexes off or on before the load, as the
     * constraint-before and index-before settings say. With bSwitchOff false only the ON settings
     * are applied.
     */
    public void updateCIPreLoad(ICodeSegment codeSegment, IPhysicalTable table, boolean bSwitchOff, IIndex modifyingIndex)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException
    {
        // OFF applies only with bSwitchOff; ON applies either way; ASIS does neither. Each also
        // needs the DBMS to support and have constraints or indexes.
        boolean cOff = bSwitchOff && isConstraintEnabled(table) && CI_OFF.equalsIgnoreCase(getConstraintBeforeValue());
        boolean cOn = isConstraintEnabled(table) && CI_ON.equalsIgnoreCase(getConstraintBeforeValue());
        boolean iOff = bSwitchOff && isIndexEnabled(table) && CI_OFF.equalsIgnoreCase(getIndexBeforeValue());
        boolean iOn = isIndexEnabled(table) && CI_ON.equalsIgnoreCase(getIndexBeforeValue());

        // Recorded for updateCIPostLoad, which must follow for the same table. A second pre-load
        // in between overwrites them.
        m_bConstraintsDroppedBefore = cOff;
        m_bIndexesDroppedBefore = iOff;
        // The DBMS is called only when there is something to switch.
        if (cOff || cOn || iOff || iOn)
            table.getDBMSType().syncCIPreLoad(codeSegment, table, cOff, cOn, iOff, iOn);
    }

    /** Switches on again, after the load, what updateCIPreLoad switched off. */
    public void updateCIPostLoad(ICodeSegment codeSegment, IPhysicalTable table, IIndex modifyingIndex)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException
    {
        if (m_bConstraintsDroppedBefore || m_bIndexesDroppedBefore)
        {
            table.getDBMSType().syncCIPostLoad(codeSegment, table, modifyingIndex, m_bConstraintsDroppedBefore,
                m_bConstraintsDroppedBefore, false, m_bIndexesDroppedBefore, m_bIndexesDroppedBefore, false);
        }
        // Cleared so that the next generation starts with nothing recorded.
        m_bConstraintsDroppedBefore = false;
        m_bIndexesDroppedBefore = false;
    }

    /** Appends the rows of &amp;etls_lastTable to the target. */
    protected ICodeSegment loadWithAppend(ICodeSegment codeSegment, IPhysicalTable table)
        throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException,
            RemoteException, ServerException
    {
        // Job status is sent only when the step belongs to a job that has it enabled.
        append(codeSegment, table, getJob() != null && getJob().isSendJobStatusEnabled(), ""); //$NON-NLS-1$
        table.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, table); //$NON-NLS-1$
        return codeSegment;
    }

    /** Options written after "proc sql" for SQL inserts and updates of the target. */
    protected StringBuffer getSQLInsertUpdateTargetOptions()
    {
        IPhysicalTable target = getTargetTable();
        String sOptions = target != null && target.getDBMSType() != null ? target.getDBMSType().getSQLInsertOptions() : null;
        // Never null. With no target, DBMS type or options, the buffer is empty and genProcSql
        // writes a plain "proc sql;".
        return new StringBuffer(sOptions == null ? "" : sOptions); //$NON-NLS-1$
    }

    /** Inserts the rows of &amp;etls_lastTable into the target with SQL. */
    public void loadWithSQLInsert(ICodeSegment codeSegment, IPhysicalTable table, boolean bValidate)
        throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException,
            RemoteException, ServerException
    {
        String sTableName = table.getFullNameQuotedAsNeeded(codeSegment);
        // The same list serves insert and select, so &etls_lastTable must hold columns of the
        // target's names.
        String sColumns = codeSegment.makeColumnList(table.getColumns(), ", ", codeSegment.isQuoting()); //$NON-NLS-1$
        genProcSql(codeSegment);
        codeSegment.addSourceCode("insert into ").addSourceCode(sTableName) //$NON-NLS-1$
            .addSourceCode(" (").addSourceCode(sColumns).addSourceCode(")\n") //$NON-NLS-1$ //$NON-NLS-2$
            .addSourceCode("select ").addSourceCode(sColumns).addSourceCode("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .addSourceCode("from &etls_lastTable;\n"); //$NON-NLS-1$
        // Undoes the indent from genProcSql.
        codeSegment.unIndent().addSourceCode("quit;\n\n"); //$NON-NLS-1$
        table.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, table); //$NON-NLS-1$
    }

    /**
     * Updates the target rows that match a source row on the match columns, and inserts the source
     * rows that match none, with SQL.
     */
    public void loadWithSQLUpdateInsert(ICodeSegment codeSegment, IPhysicalTable table, boolean bValidate)
        throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException,
            RemoteException, ServerException
    {
        // Without match columns no rows can be matched, so every source row is inserted.
        if (m_lMatchingColumns.isEmpty())
        {
            loadWithSQLInsert(codeSegment, table, bValidate);
            return;
        }
        boolean bQuoting = codeSegment.isQuoting();
        String sTableName = table.getFullNameQuotedAsNeeded(codeSegment);
        String sColumns = codeSegment.makeColumnList(table.getColumns(), ", ", bQuoting); //$NON-NLS-1$

        StringBuffer sMatch = new StringBuffer();
        for (int i = 0; i < m_lMatchingColumns.size(); i++)
        {
            String sColumn = ((IColumn) m_lMatchingColumns.get(i)).getColumnName(bQuoting, false);
            if (i > 0)
                sMatch.append(" and "); //$NON-NLS-1$
            // E.g. match columns id and region give "s.id = t.id and s.region = t.region"; s is
            // the source, t the target.
            sMatch.append("s.").append(sColumn).append(" = t.").append(sColumn); //$NON-NLS-1$ //$NON-NLS-2$
        }

        genProcSql(codeSegment);
        List lUpdated = new ArrayList();
        IColumn[] columns = table.getColumns();
        // Match columns are never updated. When every column is a match column, the update is left
        // out and only the insert runs.
        for (IColumn column : columns)
        {
            if (!m_lMatchingColumns.contains(column))
                lUpdated.add(column);
        }
        if (!lUpdated.isEmpty())
        {
            codeSegment.addSourceCode("update ").addSourceCode(sTableName).addSourceCode(" as t\n").indent() //$NON-NLS-1$ //$NON-NLS-2$
                .addSourceCode("set "); //$NON-NLS-1$
            for (int i = 0; i < lUpdated.size(); i++)
            {
                String sColumn = ((IColumn) lUpdated.get(i)).getColumnName(bQuoting, false);
                if (i > 0)
                    codeSegment.addSourceCode(",\n    "); //$NON-NLS-1$
                // One correlated subquery per column, e.g. "amt = (select s.amt from
                // &etls_lastTable as s where s.id = t.id)". The source must therefore hold at most
                // one row per match key.
                codeSegment.addSourceCode(sColumn).addSourceCode(" = (select s.").addSourceCode(sColumn) //$NON-NLS-1$
                    .addSourceCode(" from &etls_lastTable as s where ").addSourceCode(sMatch.toString()).addSourceCode(")"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // The where exists limits the update to target rows with a source match. Without it,
            // the other rows would be set to missing.
            codeSegment.addSourceCode("\n").addSourceCode("where exists (select * from &etls_lastTable as s where ") //$NON-NLS-1$ //$NON-NLS-2$
                .addSourceCode(sMatch.toString()).addSourceCode(");\n").unIndent(); //$NON-NLS-1$
        }
        // Runs after the update and adds only source rows with no target match, so no row is both
        // updated and inserted.
        codeSegment.addSourceCode("insert into ").addSourceCode(sTableName) //$NON-NLS-1$
            .addSourceCode(" (").addSourceCode(sColumns).addSourceCode(")\n") //$NON-NLS-1$ //$NON-NLS-2$
            .addSourceCode("select ").addSourceCode(sColumns).addSourceCode("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .addSourceCode("from &etls_lastTable as s\n") //$NON-NLS-1$
            .addSourceCode("where not exists (select * from ").addSourceCode(sTableName) //$NON-NLS-1$
            .addSourceCode(" as t where ").addSourceCode(sMatch.toString()).addSourceCode(");\n"); //$NON-NLS-1$ //$NON-NLS-2$
        // Undoes the indent from genProcSql; the update's own indent was undone above.
        codeSegment.unIndent().addSourceCode("quit;\n\n"); //$NON-NLS-1$
        table.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, table); //$NON-NLS-1$
    }

    private void genProcSql(ICodeSegment codeSegment)
    {
        StringBuffer sOptions = getSQLInsertUpdateTargetOptions();
        codeSegment.addSourceCode("proc sql"); //$NON-NLS-1$
        if (sOptions.length() > 0)
            codeSegment.addSourceCode(" ").addSourceCode(sOptions.toString()); //$NON-NLS-1$
        codeSegment.addSourceCode(";\n").indent(); //$NON-NLS-1$
    }

    /** Upserts the rows of &amp;etls_lastTable into the target through the target's DBMS. */
    protected ICodeSegment loadWithUpsert(ICodeSegment codeSegment, IPhysicalTable table, List matchColumnList,
        boolean unmappedEqMissingInUpdate, List unmappedColumnList)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
            CodegenException, ServerException
    {
        return table.getDBMSType().loadWithUpsert(codeSegment, table, matchColumnList, unmappedEqMissingInUpdate,
            unmappedColumnList, "", this); //$NON-NLS-1$
    }

    /** Puts the row count of the target into the macro variable etls_recnt. */
    public void getGeneratedTargetRowCountCode(ICodeSegment codeSegment)
        throws BadLibraryDefinitionException
    {
        IPhysicalTable target = getTargetTable();
        if (target == null)
            return;
        // The row count lands in etls_recnt. A missing target generates nothing.
        codeSegment.genGetNumRows(target.getFullNameQuotedAsNeeded(codeSegment), "", "etls_recnt", target.isView(), null); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // ------------------------------------------------------------
    // Persistence
    // ------------------------------------------------------------

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An unchanged model writes nothing, not even the superclass data.
        if (!isChanged())
            return;
        super.saveToOMR(omr);
        // Settings never chosen are not stored, so they load back as null and keep following the
        // defaults.
        if (m_sLoadStyle != null)
            saveStringOptionToOMR(omr, OPTION_LOAD_STYLE, m_sLoadStyle);
        if (m_sReplaceType != null)
            saveStringOptionToOMR(omr, OPTION_REPLACE_TYPE, m_sReplaceType);
        if (m_sIndexBeforeValue != null)
            saveStringOptionToOMR(omr, OPTION_INDEX_BEFORE, m_sIndexBeforeValue);
        if (m_sConstraintBeforeValue != null)
            saveStringOptionToOMR(omr, OPTION_CONSTRAINT_BEFORE, m_sConstraintBeforeValue);
        // The flag and the table options are always stored.
        saveBooleanOptionToOMR(omr, OPTION_UNMAPPED_EQ_MISSING, m_bUnmappedEqMissingInUpdate);
        saveStringOptionToOMR(omr, OPTION_DATA_TABLE_OPTIONS, m_sDataTableOptions);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        // A null default keeps unstored settings unchosen.
        m_sLoadStyle = loadStringOptionFromOMR(omr, OPTION_LOAD_STYLE, null);
        m_sReplaceType = loadStringOptionFromOMR(omr, OPTION_REPLACE_TYPE, null);
        m_sIndexBeforeValue = loadStringOptionFromOMR(omr, OPTION_INDEX_BEFORE, null);
        m_sConstraintBeforeValue = loadStringOptionFromOMR(omr, OPTION_CONSTRAINT_BEFORE, null);
        m_bUnmappedEqMissingInUpdate = loadBooleanOptionFromOMR(omr, OPTION_UNMAPPED_EQ_MISSING, false);
        m_sDataTableOptions = loadStringOptionFromOMR(omr, OPTION_DATA_TABLE_OPTIONS, ""); //$NON-NLS-1$
        // Records the loaded target's DBMS type, so the next check does not see a change and reset
        // the loaded settings.
        saveDBMSTypeForChangeCheck();
    }

}
