package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 *
 * Interface class that represents a ETL DataTransform.
 */
public interface IDataTransform
    extends ITransform, IMappingsContainer
{

    /**
     *  name of the SYSLAST macro variable
     */
    public static final String SYSLAST_MACRO_VARIABLE = "SYSLAST"; //$NON-NLS-1$

    /**
     *  SYSLAST macro variable value for "YES"
     */
    public static final String SYSLAST_MACRO_VARIABLE_YES = "YES"; //$NON-NLS-1$

    /**
     *  SYSLAST macro variable value for "NO"
     */
    public static final String SYSLAST_MACRO_VARIABLE_NO = "NO"; //$NON-NLS-1$

    /**
     * Option to use the generateFormatsInformats setting that is appropriate for the server
     */
    public static final String GENERATE_FORMATSINFORMATS = "GENERATEFORMATSINFORMATS"; //$NON-NLS-1$

    /**
     * Option to use connect using
     */
    public static final String USE_CONNECTUSING = "USECONNECTUSING";

    /**
     * Option to use the generateFormatsInformats setting from the job
     */
    public static final String FORMATSINFORMATS_JOB = "JOB"; //$NON-NLS-1$

    /**
     * Option to generate FORMATSINFORMATS
     */
    public static final String FORMATSINFORMATS_YES = "YES"; //$NON-NLS-1$

    /**
     * Option to not generate FORMATSINFORMATS
     */
    public static final String FORMATSINFORMATS_NO = "NO"; //$NON-NLS-1$

    /**
     *  Name of the property that indicates whether or not to generate indexes on the target table.
     */
    public static final String GENERATE_INDEXES_ON_TARGETS = "GenerateIndexesOnTargets"; //$NON-NLS-1$

    /**
     *  transform option name for the directexec option
     */
    public static final String OPTION_DBI_DIRECT_EXEC = "OPTION_DBI_DIRECT_EXEC";

    /**
    *  transform option name for the append with force option
    */

    public final static String APPEND_FORCE = "APPENDFORCE";

    /**
    *  append option for "YES"
    */
    public final static String APPEND_FORCE_YES = "YES";//$NON-NLS-1$

    /**
    *  append option for "NO"
    */
    public final static String APPEND_FORCE_NO = "NO";//$NON-NLS-1$

    /**
     * option for column macro vars
     */
    public static final String COL_MACRO_VARS = "COLMACROVARS";

    /**
     * option for file macro vars
     */
    public static final String FILE_MACRO_VARS = "FILEMACROVARS";

    /**
     * value of the col macro leval generation option for "YES"
     */
    public final static String COL_MACRO_VARS_YES = "YES";//$NON-NLS-1$

    /**
    *  value of the col macro leval generation option for "NO"
    */
    public final static String COL_MACRO_VARS_NO = "NO";//$NON-NLS-1$

    /**
     * value of the file macro leval generation option for "YES"
     */
    public final static String FILE_MACRO_VARS_YES = "YES";//$NON-NLS-1$

    /**
    *  value of the file macro leval generation option for "NO"
    */
    public final static String FILE_MACRO_VARS_NO = "NO";//$NON-NLS-1$

    /**
     * DBMS execution type for DB2
     */
    public final static int DB2_DBMS_EXECUTION_TYPE = 100;

    /**
    * DBMS execution type for EXCEL
    */
    public final static int EXCEL_DBMS_EXECUTION_TYPE = 103;

    /**
     * DBMS execution type for INFORMIX
     */
    public final static int INFORMIX_DBMS_EXECUTION_TYPE = 104;

    /**
     * DBMS execution type for MYSQL
     */
    public final static int MYSQL_DBMS_EXECUTION_TYPE = 105;

    /**
     * DBMS execution type for ACCESS
     */
    public final static int ACCESS_DBMS_EXECUTION_TYPE = 106;

    /**
    * DBMS execution type for ORACLE
    */
    public final static int ORACLE_DBMS_EXECUTION_TYPE = 107;

    /**
     * DBMS execution type for SAS
     */
    public final static int SAS_DBMS_EXECUTION_TYPE = 109;

    /**
    * DBMS execution type for SQL SVR
    */
    public final static int SQLSVR_DBMS_EXECUTION_TYPE = 110;

    /**
    * DBMS execution type for SYBASE
    */
    public final static int SYBASE_DBMS_EXECUTION_TYPE = 111;

    /**
     * DBMS execution type for TERADATA
     */
    public final static int TERADATA_DBMS_EXECUTION_TYPE = 112;

    /**
     * DBMS execution type for XML
     */
    public final static int XML_DBMS_EXECUTION_TYPE = 113;

    /**
     * DBMS execution type for Generic
     */
    public final static int GENERIC_DBMS_EXECUTION_TYPE = 114;

    /**
     * DBMS execution type for Scalable Performance Data Engine
     */
    public final static int SASSPDS_DBMS_EXECUTION_TYPE = 115;

    /**
     * DBMS execution type for Neoview (Trafodion)
     */
    public final static int NEOVIEW_DBMS_EXECUTION_TYPE = 116;

    /**
     * DBMS execution type for Netezza
     */
    public final static int NETEZZA_DBMS_EXECUTION_TYPE = 117;

    /**
     * DBMS execution type for Aster
     */
    public final static int ASTER_DBMS_EXECUTION_TYPE = 118;

    /**
     * DBMS execution type for SybaseIQ
     */
    public final static int SYBASEIQ_DBMS_EXECUTION_TYPE = 119;

    /**
     * DBMS execution type for Greenplum
     */
    public final static int GREENPLUM_DBMS_EXECUTION_TYPE = 120;

    /**
     * DBMS execution type for Federation Server
     */
    public final static int FEDERATION_SERVER_EXECUTION_TYPE = 121;

    /**
     * DBMS execution type for LASR
     */
    public final static int LASR_ANALYTIC_EXECUTION_TYPE = 122;

    /**
     * DBMS execution type for LASR_HDAT_DBMS
     */
    public final static int LASR_HDAT_EXECUTION_TYPE = 123;

    /**
     * DBMS execution type for XMLv2_DBMS
     */
    public final static int XMLV2_DBMS_EXECUTION_TYPE = 124;

    /**
     * DBMS execution type for POSTGRES_DBMS
     */
    public final static int POSTGRES_DBMS_EXECUTION_TYPE = 125;

    /**
     * DBMS execution type for SASIOHNA_DBMS
     */
    public final static int SASIOHNA_DBMS_EXECUTION_TYPE = 126;

    /**
     * DBMS execution type for VERTICA_DBMS
     */
    public final static int VERTICA_DBMS_EXECUTION_TYPE = 127;

    /**
     * DBMS execution type for SASIOIMP_DBMS
     */
    public final static int SASIOIMP_DBMS_EXECUTION_TYPE = 128;

    /**
     * DBMS execution type for SASIOPI_DBMS
     */
    public final static int SASIOPI_DBMS_EXECUTION_TYPE = 129;

    /**
     * DBMS execution type for SASIOHWQ_DBMS
     */
    public final static int SASIOHWQ_DBMS_EXECUTION_TYPE = 130;

    /**
     * DBMS execution type for SASIORST
     */
    public final static int SASIORST_DBMS_EXECUTION_TYPE = 131;

    /**
     * DBMS execution type for CAS_ANALYTIC
     */
    public final static int CAS_ANALYTIC_EXECUTION_TYPE = 132;

    /**
     * DBMS execution type for MONGODB_DBMS
     */
    public final static int MONGODB_DBMS_EXECUTION_TYPE = 133;

    /**
     * DBMS execution type for SALESFORCE_DBMS
     */
    public final static int SALESFORCE_DBMS_EXECUTION_TYPE = 134;

    /**
     * DBMS execution type for JSON_DBMS
     */
    public final static int JSON_DBMS_EXECUTION_TYPE = 135;

    /**
     * DBMS execution type for SNOWFLAKE_DBMS
     */
    public final static int SNOWFLAKE_DBMS_EXECUTION_TYPE = 136;

    /**
     * DBMS execution type for BIGQUERY_DBMS
     */
    public final static int BIGQUERY_DBMS_EXECUTION_TYPE = 137;

    /**
     *  Identifies when a DataObject is added as a source to this transform.
     */
    public static final String DATA_SOURCE_ADDED = "DataTransform.DataSourceAdded"; //$NON-NLS-1$

    /**
     *  Identifies when a DataObject is removed as a source from this transform.
     */
    public static final String DATA_SOURCE_REMOVED = "DataTransform.DataSourceRemoved"; //$NON-NLS-1$

    /**
     *  Identifies when a DataObject is added as a target to this transform.
     */
    public static final String DATA_TARGET_ADDED = "DataTransform.DataTargetAdded"; //$NON-NLS-1$

    /**
     *  Identifies when a DataObject is removed as a target from this transform.
     */
    public static final String DATA_TARGET_REMOVED = "DataTransform.DataTargetRemoved"; //$NON-NLS-1$

    /**
     *  Identifies when the SYSLAST macro variable generation is changed.
     */
    public static final String GENERATE_SYSLAST_CHANGED = "DataTransform::GenerateSYSLASTChanged"; //$NON-NLS-1$

    /**
     * Identifies when the generate FORMAT/INFORMAT is changed
     */
    public static final String GENERATE_FORMATINFORMAT_CHANGED = "DataTransform::GenerateFORMATINFORMATChanged"; //$NON-NLS-1$

    /**
     * Identifies when the use Connect Using  is changed
     */

    public static final String USECONNECTUSING_CHANGED = "DataTransform::UseConnectUsingChanged"; //$NON-NLS-1$

    /**
     * Identifies when the Append Force option is changed
     */
    public static final String APPEND_FORCE_CHANGED = "DataTransform::AppendForceChanged";//$NON-NLS-1$

    /**
     * Identifies when a Connected Source is added.
     */
    public static final String CONNECTED_SOURCE_ADDED = "DataTransform:ConnectedSourceAdded"; //$NON-NLS-1$

    /**
     * Identifies when a Connected Source is removed.
     */
    public static final String CONNECTED_SOURCE_REMOVED = "DataTransform:ConnectedSourceRemoved"; //$NON-NLS-1$

    /**
     * Identifies when a Input is added.
     */
    public static final String INPUT_ADDED = "DataTransform.InputAdded"; //$NON-NLS-1$

    /**
     * Identifies when a Input is removed.
     */
    public static final String INPUT_REMOVED = "DataTransform.InputRemoved"; //$NON-NLS-1$

    /**
     * Identifies when a Output is added.
     */
    public static final String OUTPUT_ADDED = "DataTransform.OutputAdded"; //$NON-NLS-1$

    /**
     * Identifies when a Output is removed.
     */
    public static final String OUTPUT_REMOVED = "DataTransform.OutputRemoved"; //$NON-NLS-1$

    /**
     * Identifies when a Input is updated.
     */
    public static final String INPUT_UPDATED = "DataTransform.InputUpdated"; //$NON-NLS-1$

    /**
     * Identifies when a Output is updated.
     */
    public static final String OUTPUT_UPDATED = "DataTransform.OutputUpdated"; //$NON-NLS-1$

    /**
     *  Identifies when the generate indexes on target tables changes.
     */
    public static final String GENERATE_INDEXES_ON_TARGET_TABLES_CHANGED = "DataTransform.GenerateIndexesOnTargetsChanged"; //$NON-NLS-1$

    /**
     * Identifies when the DBMS execution type property changes.
     */
    public static final String DBMS_EXECUTION_TYPE_CHANGED = "DataTransform.DBMSExecutionTypeChanged"; //$NON-NLS-1$

    /**
     *  Identifies when a transform table option is added
     */
    public static final String TRANSFORM_TABLE_OPTION_ADDED = "DataTransform.TransformTableOptionAddded"; //$NON-NLS-1$

    /**
     * Identifies when a transform table option is removed
     */
    public static final String TRANSFORM_TABLE_OPTION_REMOVED = "DataTransform.TransformTableOptionRemoved"; //$NON-NLS-1$

    /**
     * Indicates a DBMS type change which triggered a refresh.
     */
    public static final String REFRESH_DBMS_TYPE = "DataTransform.RefreshDBMSType"; //$NON-NLS-1$

    /**
     * Identifies when the DBI direct exec value has changed
     */
    public static final String DBI_DIRECT_EXEC_VALUE_CHANGED = "IDataTransform:DBIDirectExecChanged"; //$NON-NLS-1$

    /**
     * Identifies when the COL MACRO VARS value has changed.
     */
    public static final String COL_MACRO_VARS_CHANGED = "IDataTransform:ColMacroVarsChanged"; //$NON-NLS-1$

    /**
     * Identifies when the FILE_MACRO_VARS value has changed.
     */

    public static final String FILE_MACRO_VARS_CHANGED = "IDataTransform:FileMacroVarsChanged"; //$NON-NLS-1$
    /**
     *  Gets all of the input tables that are used as DataSources for this data
     *  transform, returning the results as an array of IDataObject entities.
     */

    IDataObject[] getDataSources();

    /**
     * Gets List of the input tables that are used as DataSources for this data
     * transform, returning the results as an arraylist of IDataObject entities.
     *
     * @return List of the input tables used as DataSources
     */
    List getDataSourceList();

    /**
     * Method to check if the specifed IDataObject exists in the JobFlow DataSource list.
     *
     * @param dataobject the data object being sought
     * @return boolean indicating if the objects exists
     *
     */
    boolean containsInDataSources(IDataObject dataobject);

    /**
     *  Gets the number of data sources specified on this data transform
     */
    int getDataSourcesCount();

    /**
     *  Adds a new data source to the transform.
     */
    void addDataSource( IDataObject source );

    /**
     * Adds a new data source to the transform at a certain index.
     * @param index the position to insert the data source
     * @param source the source to insert
     */
    void addDataSource( int index, IDataObject source);
    /**
     *  Removes a data source from the transform.
     */
    void removeDataSource( IDataObject source );

    /**
     *  Adds a datasource that is actually an input control table to the work tables list
     *  @param source an IDataObject representation of the table
     */
    void addConnectedSource( IDataObject source ) ;

    /**
     *  Removes a datasource that is actually an input control table from the work tables list
     *  @param source an IDataObject representation of the table
     */
    void removeConnectedSource( IDataObject source );

    /**
     * Gets the list of connected sources for this transform.
     *
     * @return List the list of connected sources.
     */
    List getConnectedSources();

    /**
     * Get the count of connected sources defined on this transform.
     * @return int the number of connected sources
     */
    int getConnectedSourcesCount();
    /**
     *  Gets all data targets that are derived from this ETL data transform, returning
     *  the results as an array of IDataObject entities.
     */
    IDataObject[] getDataTargets();

    /**
     * Gets List of all data targets that are derived from this ETL data transform
     * returning results as an array of IDataObject entities.
     *
     * @return List of the output tables
     */
    List getDataTargetList();

    /**
     *  Gets the number of DataTargets specified on this data transform
     */
    int getDataTargetsCount();

    /**
     * Method to check if the specified IDataObject exists in the
     * target table list.
     *
     * @param target the data object being sought
     * @return boolean value indicating if the table exists
     *
     */
    boolean containsInDataTargets(IDataObject target);

    /**
     *  Adds a new data target to the transform.
     */
    void addDataTarget( IDataObject target );

    /**
     *  Removes a data target from the transform.
     */
    void removeDataTarget( IDataObject target );

    /**
     * Get the index of a specific target table in the list of target
     * tables.  Usually only a single table is output, but this is a
     * helper to collaborate with the MappingObj since it allows a
     * single mapping from a source table to different output tables.
     *
     * @param targetTable the table being sought.
     *
     * @return int the index of the matched table, or -1 if the table is
     *             is not part of the target list.
     */
    int getTargetTableIndex(ITable targetTable);

    /**
     *  Gets the specified table option object.  If one does not
     *  already exist, a new one is created for the specified physical table
     *  @param table - the IPhysicalTable target object
     *  @param add - flag to indicate that object should be created if not already existent
     *
     *  @return ITransformtable option object or null if not exists and add is false
     */
    ITransformTableOptions getTableOptionObject(IPhysicalTable table, boolean add);

    /**
     *  Gets all of the transform table option objects of this transform.
     *  @return array of the transform table option objects
     */
    ITransformTableOptions[] getTableOptionObjects();

    /**
     *  Checks to see whether or not a transform table options object exists for the IPhysicalTable specified
     *  @param table the IPhysicalTable for which its existance will be checked
     *  @param targetTable boolean indicating whether the table is a target table
     *  @return boolean indicating whether or not a transform table options object exists
     */
    boolean hasTableOptionObject(IPhysicalTable table, boolean targetTable);
    /**
     * Adds a new IWorkTable entity and assigns default values, to the
     * transform.
     *
     * @return The IWorkTable that was added
     */
    IWorkTable addNewWorkTable();

    /**
     * Replaces the mapped columns on this data transform's mappings.
     * Used when columns are updated.  This replaces each old column with
     * the corresponding new column for that index in the array.
     *
     * @param oldMappedColumns the columns to be replaced
     * @param newMappedColumns the new columns to replace the columns to be replaced
     */
    void replaceSourceColumns(IColumn[] oldMappedColumns, IColumn[] newMappedColumns);

    /**
     * Replaces the mapped columns on this data transform's mappings.
     * Used when columns are updated.  This replaces each old column with
     * the corresponding new column for that index in the array.
     *
     * @param oldMappedColumns the columns to be replaced
     * @param newMappedColumns the new columns to replace the columns to be replaced
     */
    void replaceTargetColumns(IColumn[] oldMappedColumns, IColumn[] newMappedColumns);
    /**
     * Replaces the target table on this data transforms's target table list.  Used when tables are updated.
     * Replaces the old table with the new table at specified indices
     *
     * @param oldTable the table to be replaced
     * @param newTable the table to replace the table to be replaced
     * @param indices indices of where old table should be replaced by new table
     */
    void replaceTargetTable(ITable oldTable, ITable newTable, Integer[] indices);

    /**
     *  Replaces the target table on this data transforms's target table list.  Used when tables are updated.
     *  Replaces the old table with the new table at specified indices.  Also updates mappings....replaces all mappings
     *  with the updatedMappings in the list
     *
     *  @param oldTable the table to be replaced
     *  @param newTable the table to replace the table to be replaced
     *  @param updatedMappings list of mappings that should replace corresponding mappings with same index on this transform
     *  @param indices of the updated tables
     */
    void replaceTargetTable(ITable oldTable, ITable newTable, Map updatedMappings, Integer[] indices);

    /**
     * Replaces the source table on this data transforms's source table list. Used when tables are updated.
     * Replaces the old table with the new table at specified indices
     *
     * @param oldTable the table to be replaced
     * @param newTable the table to replace the table to be replaced
     * @param indices indices of where old table should be replaced by new table
     */
    void replaceSourceTable(ITable oldTable, ITable newTable, Integer[] indices);

    /**
     * Replaces the source table on this data transforms's source table list. Used when tables are updated.
     * Replaces the old table with the new table at specified indices.  Also updates mappings....replaces all mappings
     * with the updatedMappings in the list.
     *
     * @param oldTable the table to be replaced
     * @param newTable the table to replace the table to be replaced
     * @param updatedMappings list of mappings that should replace corresponding mappings with same index on this transform
     * @param indices of the updated tables
     */
    void replaceSourceTable(ITable oldTable, ITable newTable, Map updatedMappings, Integer[] indices);
    /**
     * Indicates whether the output table should continue to be uniuque and not be a duplicate
     * name of an input as the output table.
     *
     * @return boolean value indicating whether write to temporary table before transformation
     */
    boolean isSYSLASTVariableGenerationEnabled();

    /**
     * Indicates whether the output table should continue to be uniuque and not be a duplicate
     * name of an input as the output table.
     *
     * @param enable boolean value indicating whether write to temporary table before transformation
     */

    void setSYSLASTVariableGenerationEnabled(boolean enable);

    /**
     * Indicates whether the append with force option is to be used
     *
     * @return boolean value indicating whether the append with force option is to be used
     */
    boolean isAppendForceEnabled();

    /**
     * Indicates whether the append with force option is to be used
     *
     * @param enable boolean value indicating whether the append with force option is to be used
     */

    void setAppendForceEnabled(boolean enable);

    /**
     * Indicates whether the col macro vars option is to be used
     *
     * @return boolean value indicating whether the  col macro vars option is to be used
     */
    boolean isColMacroVarsEnabled();

    /**
     * Indicates whether the col macro vars option is to be used
     *
     * @param enable boolean value indicating whether the col macro vars option is to be used
     */

    void setColMacroVarsEnabled(boolean enable);

    /**
     * Indicates whether the file macro vars option is to be used
     *
     * @return boolean value indicating whether the file  macro vars option is to be used
     */
    boolean isFileMacroVarsEnabled();

    /**
     * Indicates whether the file macro vars option is to be used
     *
     * @param enable boolean value indicating whether the file macro vars option is to be used
     */

    void setFileMacroVarsEnabled(boolean enable);

    /**
     * Gets the format/informat generation setting.
     *
     * @return the format/informat generation setting
     */
    public String getFormatInformatGeneration();

    /**
     *
     * @param value one of FORMATSINFORMATS_JOB, FORMATSINFORMATS_YES, FORMATSINFORMATS_NO
     */
    public void setFormatInformatGeneration(String value);

    /**
     *
     * @return String one of "NO", "YES", or "COMPAT" id forced, value can be empty String if not forced,
     *         in which case the "UseConnecUsing" option of the codegen frontend will be used if it exists.
     */
    public String getUseConnectUsing();

    /**
    *
    * @param value one of null, "NO", "YES", or "COMPAT" id forced, null will indicate not forced and will
    *              be stored as empty String.
    */
    public void setUseConnectUsing(String value);

    /**
     * Updates the DBMSExecutionType
     */
    void updateDBMSExecutionType();

    /**
     * True if the transform is set to generate indexes on the target tables.
     *
     * @return Returns whether indexes should be generated on the target tables.
     */
    boolean isGenerateIndexesOnTargetTables();

    /**
     * Sets if the transform should generate indexes on the target tables.
     *
     * @param value Whether indexes should be generated on the target tables.
     */
    void setGenerateIndexesOnTargetTables(boolean value);

    /**
     * Returns an ICodeSegment containing the transform setup options.  The options
     * are either forced to generate for all servers, not forced, not generated, or
     * they are forced for the specific server type only.
     * @param thisServer either a server or collection of servers that the code segment has to contain code that support
     * @param thisGenerateForceAll the value to indicate that the option should always be generated for all servers
     * @param thisGenerateForZero the value to indicate that the option should be generated for a server that is dbms type zero
     */
    ICodeSegment getTransformSetup(ICodeSegment thisServer, boolean thisGenerateForceAll, boolean thisGenerateForZero) throws MdException, RemoteException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException,
                                                                                                                              ServerException;

    /**
     * Generates the library statement for sources if the transform should pass libref to server.  The return
     * value will be an ICodeSegment if the ICodeSegment* parameter is null and the library definition generates
     * code or no libnames were defined for this transform
     *
     * NOTE: The client must iterate over all sources to see if all sources have a server that support passing of
     * libnames.
     *
     * @param inputSegment before this transform, any existing libnames are passed to server.  If this is the
     * first source being checked, pass an empty ICodeSegment and the return value will be the same type of
     * ICodeSegment.
     * @return ICodeSegment see above
     * @throws MdException
     * @throws RemoteException
     * @throws BadLibraryDefinitionException
     * @throws BadServerDefinitionException
     * @throws CodegenException
     */
    ICodeSegment getGeneratedLibnameCodeForSources(ICodeSegment inputSegment) throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException,
                                                                                     ServerException;

    /**
     * Generates the library statement for targets if the transform should pass libref to server.  The return
     * value will be an ICodeSegment if the ICodeSegment* parameter is null and the library definition generates
     * code or no libnames were defined for this transform
     *
     * NOTE: The client must iterate over all targets to see if all targets have a server that support
     * passing of libnames to the server.  Note, when checking for passing of libnames to the server, the note
     * in getGeneratedLibnameCodeForSources applies here.  If a source doesn't support passing for libnames
     * no code should be generated
     *
     * @param inputSegment before this transform, any existing libnames are passed to server.  If this is the
     * first source being checked, pass an empty ICodeSegment and the return value will be the same type of
     * ICodeSegment.
     * @return ICodeSegment see above
     * @throws MdException
     * @throws RemoteException
     * @throws BadLibraryDefinitionException
     * @throws BadServerDefinitionException
     * @throws CodegenException
     */
    ICodeSegment getGeneratedLibnameCodeForTargets(ICodeSegment inputSegment) throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException,
                                                                                     ServerException;

    /**
     *  This method is used to determine whether or not quoting is needed
     */
    boolean isQuotingNeeded();

    /**
    *  This method is used to determine whether or not square/definition character quoting is needed.
    */
    boolean isSpecialCharactersNeeded();

    /**
     *  This method specifies whether this transform allows the 'Add Work Table' option
     */
    boolean isAddWorkTableAvailable();

    /**
     *  This method specifies whether this transform allows the 'Add Input' option
     */
    boolean isAddInputAvailable();

  /**
   * True if the transform is set to generate the SetJobStatus macro in the SAS code.
   *
   * @return Returns whether the SetJobStatus macro should be generated.
   */
  boolean isGenDefaultJobStatusUpdate();

    /**
     *  This method specifies whether this transform allows the 'Add Output' option
     */
    boolean isAddOutputAvailable();

    /**
     *  This method specifies whether this transform allows the 'Delete Input' option
     */
    boolean isDeleteInputAvailable();

    /**
     *  This method specifies whether this transform allows the 'Delete Output' option
     */
    boolean isDeleteOutputAvailable();

    /**
     *  This method adds an input and takes default actions or preferences depending upon
     *  the transform for adding an input
     */
    void addInput();

    /**
     *  This method adds an output and takes default actions or preferences depending upon
     *  the transform for adding an output
     */
    void addOutput();

    /**
     *  This method deletes an input and deletes associated mappings according to the transform
     */
    void deleteInput();

    /**
     *  This method deletes an output and deletes associated mappings according to transform
     */
    void deleteOutput();

    /**
     *  This method specifies whether or not gencode access data
     */
    boolean isTargetDataAutomaticallyMoved();

    /**
     *  Allow and manage data targets based on the selected transform
     *  defaults to true
     */
    boolean isDataTargetsAllowed();

    /**
     *  Allow and manage data sources based on the traget location
     *  defaults to true
     */
    boolean isDataSourcesAllowed();

    /**
     * returns the execution type of the job, based on the source
     *  one of XML, SAS, or ServerType.
     *
     * @return the dbms type
     */
    int getDBMSExecutionType();

    /**
     *  This method returns the execution type for this transform i.e. the name of the
     *  DBMS type that this data transform's code generation is based on.
     *
     * @return execution type per property setting
     */
    String getDBMSExecutionTypeName();
    /**
     *  returns true if the direct execution flat is set to "YES" or "ALWAYS"
     *
     *  @return boolean isExplicitOn
     */
    @Override
    boolean isExplicitOn();

    /**
     *  set the value for the direct execution option
     *
     * @param dbiOn - "UNSET"|"DEFAULT", "YES"|"ALWAYS", or "NO"|"NEVER"
     */
    void setDBIDirectExec(String dbiOn);

    /**
     *  get the value for the direct execution option
     */
    String getDBIDirectExecValue();

    /**
     * This method returns whether the transform is performing a data transfer of data
     * in which case the server status does not would be needed
     *
     * @param runFromServer the server running the final stage
     * @return boolean flag
     */
    boolean isTransformPerformingDataTransfer(IServer runFromServer) throws BadServerDefinitionException, BadLibraryDefinitionException;

    /**
     * get the source tables used in the move (for simple transfers)
     *
     * @param runFromServer the server running the final stage
     * @return IPhysicalTable[] array of tables used if it is a transfer
     */
    IPhysicalTable[] getTablesForTransfer(IServer runFromServer) throws BadServerDefinitionException, BadLibraryDefinitionException;
}
