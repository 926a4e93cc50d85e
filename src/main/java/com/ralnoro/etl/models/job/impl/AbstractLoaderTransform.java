package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * Base of the loader transforms: one source table loaded into one target table, with the column
 * that receives the load time and the DBMS the load is written for.
 */
public abstract class AbstractLoaderTransform extends AbstractDataTransform implements ILoaderTransform
{
    /** The name of the option that holds the load time column. */
    protected static final String OPTION_LOAD_TIME = "LoadTime";

    /**
     * Target column that receives the time of the load; null means no load time column is set, and
     * isLoadTimeColumnValid accepts that.
     */
    protected IColumn m_loadTimeColumn;

    /**
     * When set, this name is returned in place of the superclass's DBMS execution type name.
     */
    protected String m_dBMSExecutionTypeName;

    public AbstractLoaderTransform(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the first source that is a physical table, or null.
     */
    public IPhysicalTable getSourceTable()
    {
        // Sources are searched in the order getDataSources returns them; sources that are not
        // physical tables are skipped.
        IDataObject[] sources = getDataSources();
        for (int i = 0; i < sources.length; i++)
        {
            if (sources[i] instanceof IPhysicalTable) return (IPhysicalTable) sources[i];
        }
        return null;
    }

    /**
     * @return the first target that is a physical table, or null.
     */
    public IPhysicalTable getTargetTable()
    {
        // Targets are searched in the order getDataTargets returns them; targets that are not
        // physical tables are skipped.
        IDataObject[] targets = getDataTargets();
        for (int i = 0; i < targets.length; i++)
        {
            if (targets[i] instanceof IPhysicalTable) return (IPhysicalTable) targets[i];
        }
        return null;
    }

    /**
     * @return the target column that receives the time of the load, or null.
     */
    public IColumn getLoadTimeColumn()
    {
        return m_loadTimeColumn;
    }

    public void setLoadTimeColumn(IColumn column)
    {
        // The column is not checked here; isColumnValidForLoadTimeValue does that. A null column
        // clears the setting and still fires the event.
        m_loadTimeColumn = column;
        setChanged(true);
        fireModelChangedEvent("LoaderTransform:LoadTimeColumnChanged", column);
    }

    /**
     * @return true when the column can receive the load time: a numeric column of the target.
     */
    public boolean isColumnValidForLoadTimeValue(IColumn column)
    {
        // Tables are compared by identity, so the column must belong to the very object
        // getTargetTable returns, and its type must be BaseColumn.TYPE_NUMERIC.
        return column != null && column.getTable() == getTargetTable() && column.getType() == BaseColumn.TYPE_NUMERIC;
    }

    /**
     * @return true when no load time column is set, or the set one is valid.
     */
    protected boolean isLoadTimeColumnValid()
    {
        // A null column counts as valid because no load time is written then.
        return m_loadTimeColumn == null || isColumnValidForLoadTimeValue(m_loadTimeColumn);
    }

    /**
     * @return the option of the transform's option model with the given name, or null.
     */
    public IPromptDefinitionValue getPromptDefinitionValue(String sName)
    {
        try
        {
            IPromptModel model = getOptionModel();
            // A transform without an option model reads every option as null.
            return model == null ? null : model.getPromptDefinitionValue(sName);
        }
        catch (Exception e)
        {
            // Any failure is logged at debug level and reads as null, so callers cannot tell a
            // missing option from a failed lookup.
            ModelLogger.getDefaultLogger().debug("Exception", e);
            return null;
        }
    }

    /**
     * @return the value of the transform's option with the given name, or null.
     */
    public Object getOptionValue(String sName)
    {
        try
        {
            IPromptModel model = getOptionModel();
            return model == null ? null : model.getOptionValue(sName);
        }
        catch (Exception e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
            return null;
        }
    }

    /**
     * Reads an option of the transform, or the default when it is not stored.
     */
    public String loadOptionFromOMR(OMRAdapter omr, String sName, String sDefault) throws MdException, RemoteException
    {
        return loadStringOptionFromOMR(omr, sName, sDefault);
    }

    public void setDBMSExecutionType(int iType)
    {
        // Sets the inherited execution type only; the name in m_dBMSExecutionTypeName is kept
        // separately. The object is not marked changed.
        m_dbmsExecutionType = iType;
    }

    public void setDBMSExecutionTypeName(String sName)
    {
        m_dBMSExecutionTypeName = sName;
    }

    public String getDBMSExecutionTypeName()
    {
        // Setting the name back to null restores the superclass's name.
        return m_dBMSExecutionTypeName != null ? m_dBMSExecutionTypeName : super.getDBMSExecutionTypeName();
    }

    /**
     * Writes the PROC APPEND step that adds the last table (&amp;etls_lastTable) to the table.
     *
     * @param codeSegment the segment to write to
     * @param table the table to append to
     * @param genJobStatus true to write the job status updates around the step
     * @param tableOptions more options of the table, or null
     * @return the segment
     */
    public ICodeSegment append(ICodeSegment codeSegment, IPhysicalTable table, boolean genJobStatus, String tableOptions) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        String tableName = table.getFullNameQuotedAsNeeded(codeSegment);
        ITransformTableOptions targetOptions = getTableOptionObject(table, false);
        // Without a table option object, the caller's options are used as given, or "" when null;
        // otherwise they are merged through getTableOptions for the current server.
        String targetDataOptions = targetOptions == null ? (tableOptions == null ? "" : tableOptions)
                : targetOptions.getTableOptions(false, null, tableOptions, codeSegment.getCurrentServer());
        // The status updates wrap the whole step, including the return code call.
        if (genJobStatus)
            codeSegment.genJobStatusUpdateBefore(table);
        codeSegment.addSourceCode("proc append base = ").addSourceCode(tableName);
        // The parentheses are written only when options exist. For example, "compress=yes" gives
        // "proc append base = lib.t (compress=yes)", and no options gives "proc append base =
        // lib.t".
        if (targetDataOptions.length() > 0)
            codeSegment.addSourceCode(" (").addSourceCode(targetDataOptions).addSourceCode(")");
        // &etls_lastTable and &etls_tableOptions are macro variables that code written earlier in
        // the program must set. FORCE lets PROC APPEND run when the variables of the two tables
        // differ.
        codeSegment.addSourceCode("\n")
                .addSourceCode("            data = &etls_lastTable (&etls_tableOptions) force; \n")
                .addSourceCode("run; \n\n")
                .genRCSetCall("&syserr");
        if (genJobStatus)
            codeSegment.genJobStatusUpdateAfter(table);
        return codeSegment;
    }

}
