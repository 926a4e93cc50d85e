package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * The interface for SQL model objects.
 * 
 */
public interface ISQLTransform extends IDataTransform, ISQLCreateStatement, IClause
{

    /**
     * A constant to define the PASS_THRU_CHANGED type
     */
    public final static String PASS_THRU_CHANGED = "SQLJoinTransformModel:PassThroughChanged";

    /**
     * A constant to define the TARGET_PASS_THRU_CHANGED type
     */
    public final static String TARGET_PASS_THRU_CHANGED = "SQLJoinTransformModel:TargetPassThroughChanged";

    /**
     * A constant to define the PRE_TARGET_PASS_THRU_ACTION_CHANGED type
     */
    public final static String PRE_TARGET_PASS_THRU_ACTION_CHANGED = "SQLJoinTransformModel:TargetPassThroughActionChanged";

    /**
     * A constant to define the SUGGEST_SORT_MERGE_JOIN_CHANGED type
     */
    public final static String SUGGEST_SORT_MERGE_JOIN_CHANGED = "SQLJoinTransformModel:SuggestSortMergeChanged";

    /**
     * A constant to define the BUFFERSIZE_CHANGED type
     */
    public final static String BUFFERSIZE_CHANGED = "SQLJoinTransformModel:BufferSizeChanged";

    /**
     * A constant to define the MAX_INPUT_ROWS_CHANGED type
     */
    public final static String MAX_INPUT_ROWS_CHANGED = "SQLJoinTransformModel:InObsChanged";

    /**
     * A constant to define the MAX_OUTPUT_ROWS_CHANGED type
     */
    public final static String MAX_OUTPUT_ROWS_CHANGED = "SQLJoinTransformModel:OutobsChanged";

    /**
     * A constant to define the THREADS_CHANGED type
     */
    public final static String THREADS_CHANGED = "SQLJoinTransformModel:ThreadsChanged";

    /**
     * A constant to define the SPDS_PARALLEL_JOIN_CHANGED type
     */
    public final static String SPDS_PARALLEL_JOIN_CHANGED = "SQLJoinTransformModel:SpdsParallelJoinChanged";

    /**
     * A constant to define the DEBUG_CHANGED type
     */
    public final static String DEBUG_CHANGED = "SQLJoinTransformModel:DebugChanged";

    /**
     * A constant to define the SQL_OPTIONS_CHANGED type
     */
    public final static String SQL_OPTIONS_CHANGED = "SQLJoinTransformModel:SqlOptionsChanged";

    /**
     * A constant to define the SPDS_OPTIONS_CHANGED type
     */
    public final static String SPDS_OPTIONS_CHANGED = "SQLJoinTransformModel:AdditionalSpdsOptionsChanged";

    /**
     * A constant to define the AUTO_JOIN_CHANGED type
     */
    public final static String AUTO_JOIN_CHANGED = "SQLJoinTransformModel:AutoJoinChanged";

    /**
     * A constant to define the CREATE_DESCRIPTION_CHANGED type
     */
    public final static String CREATE_DESCRIPTION_CHANGED = "SQLJoinTransformMOdel:CreateDescriptionChanged";

    /**
     * A constant to define the QUERY_MODEL_CHANGED type
     */
    public final static String QUERY_MODEL_CHANGED = "SQLJoinTransformModel:QueryChanged";

    /**
     * A constant to define the PORT_ADDED type
     */
    public final static String PORT_ADDED = "SQLJoinTransformModel:PortAdded";

    /**
     * A constant to define the PORT_REMOVED type
     */
    public final static String PORT_REMOVED = "SQLJoinTransformModel:PortRemoved";

    /**
     * A constant to define the TARGET_PASSTHRU_ENABLED_CHANGED type
     */
    public final static String TARGET_PASSTHRU_ENABLED_CHANGED = "SQLJoinTransformModel:TargetPassThruChanged";

    /**
     * A constant to define the SPDS_SOURCE_TABLES_CHANGED type
     */
    public final static String SPDS_SOURCE_TABLES_CHANGED = "SQLJoinTransformModel:SPDSSourceTablesChanged";
    
    /**
     * A constant to define the PASS_THRU_ENABLED_CHANGED type
     */
    public final static String PASS_THRU_ENABLED_CHANGED = "SQLJoinTransformModel:PassThruEnabledChanged";

    /**
     * A constant to for the action when using pre-target actions
     */
    public final static String PRETARGET_DELETE = "delete"; //$NON-NLS-1$

    /**
     * A constant to for the action when using pre-target actions
     */
    public final static String PRETARGET_TRUNCATE = "truncate"; //$NON-NLS-1$

    /**
     * A constant to for the action when using PROC SPDS
     */
    public final static String SPDS_PARALLEL_JOIN = "plljoin"; //$NON-NLS-1$

    /**
     * A constant to for the action when using PROC SPDS
     */
    public final static String SPDS_NOPARALLEL_JOIN = "noplljoin"; //$NON-NLS-1$

    /**
     * A constant to for the action when using threads
     */
    public final static String THREADS_THREADS = "threads"; //$NON-NLS-1$

    /**
     * A constant to for the action when using threads
     */
    public final static String THREADS_NOTHREADS = "nothreads"; //$NON-NLS-1$

    /**
     * A constant to for the action when using threads
     */
    public final static String SYSTEM_DEFAULT = "systemdefault";

    /**
     * A constant to for the action when using threads
     */
    public final static String DEFAULT_THREADS = SYSTEM_DEFAULT;

    /**
     * A constant to for the action when using threads
     */
    public final static String DEFAULT_SPDS_PARALLELJOIN = SYSTEM_DEFAULT;

    /**
     * A constant to for the action when using pre-target pass through
     */
    public final static String DEFAULT_PRETARGET_ACTION = PRETARGET_DELETE;

    /** The list pre-target pass through actions */
    public final static String[] PRETARGET_PASSTHRU_VALUES = new String[]
    { PRETARGET_DELETE, PRETARGET_TRUNCATE };

    /** The list threads */
    public final static String[] THREAD_VALUES = new String[]
    { SYSTEM_DEFAULT, THREADS_THREADS, THREADS_NOTHREADS };

    /** The list PROC SPDS parallel joins */
    public final static String[] SPDS_PARALLEL_VALUES = new String[]
    { SYSTEM_DEFAULT, SPDS_PARALLEL_JOIN, SPDS_NOPARALLEL_JOIN };

    /**
     * Set the create description string.
     * @param sDescription The description
     */
    public void setCreateDescription(String sDescription);

    /**
     * Gets the create description string.
     * 
     */
    public String getCreateDescription();

    /**
     * Set the sql options string.
     * @param sOptions The SQL options
     */
    public void setSQLOptions(String sOptions);

    /**
     * Gets the sql options string.
     * 
     */
    public String getSQLOptions();

    /**
     * If this is enabled and the DBMS engine supports SPDS, then PROC SPDS is
     * used.
     * @return is SPDS used
     */
    public boolean isSPDSQuery();

    /**
     * Indicates if pass through is enabled.
     * @return If pass through is enabled.
     */
    public boolean isPassThruEnabled();

    /**
     * Set flag to use pass through.
     * @param bPassThru Pass through on or off
     */
    public void setPassThru(boolean bPassThru);

    /**
     * Indicates if pass through is on.
     * @return If pass through is on.
     */
    public boolean isPassThru();

    /**
     * If this target is pass through enabled and pass through is enabled
     * @return If pass through is enabled.
     */
    public boolean isTargetPassThruEnabled();

    /**
     * Set the pass through flag
     * @param bTargetPassThru Target pass through on or off
     */
    public void setTargetPassThru(boolean bTargetPassThru);

    /**
     * Is target pass through on
     * @return true, if target passthru is on
     */
    public boolean isTargetPassThru();

    /**
     * Set the pre-target pass through action
     * @param sAction The PRETARGET_ACTION
     */
    public void setPreTargetPassThruAction(String sAction);

    /**
     * Get the pre-target pass through action;
     * @return The PRETARGET_ACTION
     */
    public String getPreTargetPassThruAction();

    /**
     * Set the SuggestSortMergeJoin flag
     * @param bSuggestSortMergeJoin The new value of the flag
     */
    public void setSuggestSortMergeJoin(boolean bSuggestSortMergeJoin);

    /**
     * Get the SuggestSortMergeJoin flag
     * 
     */
    public boolean isSuggestSortMergeJoin();

    /**
     * Get the debug flag
     */
    public boolean isDebug();

    /**
     * Set the debug flag
     */
    public void setIsDebug(boolean bDebug);

    /**
     * Sets the buffer size
     * @param sBufferSize the buffer size
     */
    public void setBufferSize(String sBufferSize);

    /**
     * Gets the buffer size
     * 
     * @return the buffer size
     */
    public String getBufferSize();

    /**
     * Sets the max number of input rows
     * @param sMaxInputRows the number of input rows
     */
    public void setMaxInputRows(String sMaxInputRows);

    /**
     * Gets the max number of input rows
     * 
     * @return the number of input rows
     */
    public String getMaxInputRows();

    /**
     * Sets the max number of output rows
     * @param sMaxOutputRows the number of output rows
     */
    public void setMaxOutputRows(String sMaxOutputRows);

    /**
     * Gets the max number of output rows
     * 
     * @return the number of output rows
     */
    public String getMaxOutputRows();

    /**
     * Sets the number of threads used for the join
     * @param sThreads the number of threads used
     */
    public void setThreads(String sThreads);

    /**
     * Gets the number of threads used for the join
     * 
     * @return the number of threads used
     */
    public String getThreads();

    /**
     * Set parallelism used with PROC SPDS
     * 
     * @param sSPDSParallelJoin the parallelism
     */
    public void setSPDSParallelJoin(String sSPDSParallelJoin);

    /**
     * Get the parallelism used with PROC SPDS
     * 
     * @return the parallelism
     */
    public String getSPDSParallelJoin();

    /**
     * Set the additional options used with PROC SPDS
     * @param sSpdsOptions the option string.
     */
    public void setSPDSOptions(String sSpdsOptions);

    /**
     * Get the additional options used with PROC SPDS
     * 
     * @return the option string.
     */
    public String getSPDSOptions();

    /**
     * Set the auto join flag
     * @param bAutoJoinEnabled the value for the flag
     */
    public void setAutoJoinEnabled(boolean bAutoJoinEnabled);

    /**
     * Get the auto join flag
     * 
     * @return the auto join flag
     */
    public boolean isAutoJoinEnabled();

    /**
     * Gets the DBMS type of the first data source table, if it exists.
     * @return The DBMS type.
     */
    public IDBMSType getDBMSType();

    /**
     * To disconnect all of the subqueries and source tables recursively
     * @param oDataObj The new connected data source object
     * @param index The index
     */
    public void disconnectDataSource(IDataObject oDataObj, int index);

    /**
     * To Connect all of the subqueries and source tables recursively
     * @param oDataObj  The new connected data source object
     * @param index The index
     */
    public void connectDataSource(IDataObject oDataObj, int index);

    /**
     * Gets all the source tables in all the queries of an transform
     * 
     * @return ISourceTable[] The source tables
     */
    public ISourceTable[] getAllQuerySourceTables();

    /**
     * Gets the query.
     * 
     */
    @Override
    public IQuery getQuery();

    /**
     * Creates and returns a code segment for the SQL Join transform
     * 
     */
    @Override
    public ICodeSegment getGeneratedCode(ICodeSegment previous, boolean bRegenerate) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

}
