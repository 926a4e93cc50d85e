package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.AERunnable;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.SelectNodeDataDO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for an MA query that retrieves data output.
 * 
 */
public interface MAQueryInterface
{	
	/**
	 * Priority codes used by getPriority and setPriority. A lower number appears to run first,
	 * with task-sequence work first and the default last.
	 */
	public static final int PRIORITY_TASKSEQUENCE = 0;
	public static final int PRIORITY_CELL = 1;
	public static final int PRIORITY_DELETE = 2;
	public static final int PRIORITY_DEFAULT = 5;

	/** Property key for the tables to delete immediately */
	public static final String PROP_IMMEDIATE_DELETE_TABLES = "immediatelyDeleteTheseTables";

	/**
	 * A unique name is used to reference the query.
	 * @return name
	 */
	public String getName();
	
	/**
	 * @param name the name of the query
	 */

	public void setName(String name);
	
	/**
	 * The filter used to retrieve data.
	 * @return the filter
	 */

	public DataPatternFilterInterface getFilter() throws ApplicationException;
	/**
	 * @param filter the filter to set
	 * @exception ApplicationException ApplicationException
	 */
	public void setFilter( DataPatternFilterInterface filter ) throws ApplicationException;

	/**
	 * The stored process the query interface uses to return query results.
	 * @return storedProcess
	 */
	public StoredProcessInterface getStoredProcess() throws ApplicationException;
	
	/**
	 * @param storedProcess
	  * @exception ApplicationException ApplicationException
	 */
	public void setStoredProcess(StoredProcessInterface storedProcess) throws ApplicationException;
	
    
    /**
     * Returns the table set this query reads from, as an alternative to a filter.
     */
    public MATableSetInterface getTableSet() throws ApplicationException;
    
    /**
     * @param tableSet the table set to set
     * @exception ApplicationException ApplicationException
     */
    public void setTableSet(MATableSetInterface tableSet) throws ApplicationException;
	/**
	 * @return Returns the interfaceObj.
	 */
	public Object getInterface() throws ApplicationException;
    
    /**
     * Returns the extra filter applied on top of the main filter.
     */
    public MADataPatternBaseInterface getRefinementFilter() throws ApplicationException;
	/**
	 * @param interfaceObj The interfaceObj to set.
	 * @exception ApplicationException ApplicationException
	 */
	public void setInterface(Object interfaceObj) throws ApplicationException;

	/**
	 * @return Returns the count.
	 */
	public long getCount() throws ApplicationException;

	/**
	 * Set the count.
	 * @param count The count to set.
	 */
	public void setCount(long count) throws ApplicationException;
	
	/**
	 * Return the distinct values which exist for the specified variable.
	 * @param varId - variable id
	 * @return map of distinct values
	 * @exception ApplicationException ApplicationException
	 */
	public Map getDistinctCounts( String varId ) throws ApplicationException;
    
    /**
	 * Return the distinct values which exist for the variable of the node data.
	 * @param nodeData SelectNodeDataDO
	 * @return map of distinct values
	 * @exception ApplicationException ApplicationException
	 */
	public Map getDistinctCounts(SelectNodeDataDO nodeData) throws ApplicationException;
	
    /**
     * @param nodeData SelectNodeDataDO
     * @return boolean
     * @exception ApplicationException ApplicationException
     */
    public boolean getSurrogateGroupCounts(SelectNodeDataDO nodeData) throws ApplicationException;
    
	/**
	 * Returns the counts for groups.
	 * @param nodeData SelectNodeDataDO
	 * @return list of counts
	 * @exception ApplicationException ApplicationException
	 */
	public List getGroupCounts( SelectNodeDataDO nodeData ) throws ApplicationException;
	
	/**
	 * @return Returns the member.
	 */
	public String getMember() throws ApplicationException;
	/**
     * Name of the member table that represents the output variables of the query.
	 * @param member The member to set.
	 */
	public void setMember( String member) throws ApplicationException;
	
	/**
	 * @return Returns the outputVars.
	 */
	public List getOutputVarsList() throws ApplicationException;
	/**
	 * @param outputVars The outputVars to set.
	 */
	public void setOutputVarsList(List outputVars) throws ApplicationException;
    
	/**
	 * Run the query.
	 */
	public void execute() throws ApplicationException;
    
    /**
     * Run the query and return its data.
     * @return the table data
     */
	public TableDataDO executeGetData() throws ApplicationException;
	
	/**
	 * When true, the data is fetched asynchronously; collect the outcome through
	 * getExecutionResult and getProblem.
	 */
	public void setGetDataAsync( boolean asyncExecution ) throws ApplicationException;

	
	/**
	 * Returns the subject that the query's results are counted and keyed by.
	 */
	public String getSubjectId();
	public void setSubjectId(String subjectId) throws ApplicationException;	
	/**
	 * @return Returns the sortOrder.
	 */
	public List getSortOrder();
	/**
	 * A list of OrderByDO in precedence order.
	 * @param sortOrder List of OrderByDO.
	 */
	public void setSortOrder(List sortOrder) throws ApplicationException;
    
    /**
     * Marks this query as one that runs before another query.
     */
    public void setIsPrecursor( boolean precursor );
    public boolean getIsPrecursor();
    
    //whether to only generate the SQL instead of executing it
    public void setSqlGenerationOnly(boolean setSqlGenerationOnly) throws ApplicationException;
    /**
     * When true, execute only builds the SQL, which can then be read with getSql().
     */
    public boolean isSqlGenerationOnly() throws ApplicationException;
    
    /**
     * Returns the generated SQL text.
     */
    public String getSql()throws ApplicationException;

	/**
	 * @return boolean whether this is for reporting
	 * @exception ApplicationException ApplicationException
	 */
	public boolean  isReporting() throws ApplicationException;
	/**
	 * Sets whether this query is for reporting.
	 */
	public void  setReporting(boolean reporting) throws ApplicationException;

    /**
     * Records whether the query failed because of the user rather than the system.
     */
    public void setUserFail(boolean fail);
    public boolean getUserFail();

	/**
	 * @return boolean whether count star is used
	 * @exception ApplicationException ApplicationException
	 */
	public boolean isCountStar() throws ApplicationException;
	/**
	 * Sets whether the count is computed with COUNT(*).
	 */
	public void setCountStar( boolean countStar ) throws ApplicationException;
	
	/**
	 * @return boolean whether getting the count is supported
	 * @exception ApplicationException ApplicationException
	 */
	public boolean isSupportGettingCount() throws ApplicationException;
	/**
	 * @param supportGettingCount boolean
	 * @exception ApplicationException ApplicationException
	 */
	public void setSupportGettingCount( boolean supportGettingCount )throws ApplicationException;
	
    
    /**
     * Sets a map of extra options, such as PROP_IMMEDIATE_DELETE_TABLES.
     */
    public void setProperties(Map properties) throws ApplicationException;
	/**
	 * Returns the map of extra options.
	 */
	public Map getProperties() throws ApplicationException;
    
	/**
	 * @return exportQuery boolean
	 * @exception ApplicationException Throws application exception
	 */
	public boolean isExport() throws ApplicationException;

	/**
	 * @param bool to set true if this query is for export
	 * @exception ApplicationException Throws application exception
	 */
	public void setExport( boolean bool ) throws ApplicationException;
 
  
     
 /**
  * Returns the execution rule object; its type is not fixed by this interface.
  */
 public Object getExeRule();
 public void setExeRule(Object exeRule);


 /**
   * List of Strings - table names with a potential where clause, like
   * "DEMO.CM.XACTSTG where WF_VAR05_CHAR_VAL = 'a2'"
   */
  public List getTablesCreatedByTask();
  /**
   * Sets the table names in the same "table where clause" format returned by
   * getTablesCreatedByTask.
   */
  public void setTablesCreatedByTask(List createdTables);
  
    /**
     * Reports whether the rows of the output table are kept.
     */
    public boolean isPreserveRows() throws ApplicationException;
  /**
   * Sets whether the rows of the output table are kept.
   */
  public void setPreserveRows(boolean setPreserveRows) throws ApplicationException;
  
 /**
   * @return the result of the execution
   */
 public Object getExecutionResult();
	
 /**
   * @return the exception raised by the query, if any
   */
 public  ApplicationException getProblem();
  
    /**
     * When true, this query uses its own information map instance instead of a shared one.
     */
    public void setOwnInstanceForImap(boolean ownInstance) throws ApplicationException;
    
    /**
     * Sets the filter applied on top of the main filter.
     */
    public void setRefinementFilter(MADataPatternBaseInterface iFace) throws ApplicationException;
    
    /**
     * @return the SQL where clause for the refinement filter
     * @exception ApplicationException ApplicationException
     */
    public String getWhereClauseForRefinementFilter() throws ApplicationException;
    
    /**
     * Sets a filter applied after query optimization.
     */
    public void setPostOptimizationFilter(MADataPatternBaseInterface iFace);
    
    /**
     * Sets refinement filters keyed by subject.
     */
    public void setSubjectRefinementFilters(Map mapSubj_RefinementFilters);
    
    /**
     * Sets replacement tables keyed by item.
     */
    public void setReplacementItemTables(Map replacementItemTables);
    
    /**
     * Builds upload table names that are unique for the given item id.
     */
    public void generateUniqueUploadTableNames(String itemId) throws ApplicationException;
    
    /**
     * Returns the id of the task node that owns this query.
     */
    public String getTaskNodeID() throws ApplicationException;
    /**
     * Returns the name of the task node that owns this query.
     */
    public String getTaskNodeName() throws ApplicationException;
    
    /**
     * Sets a serialized form of this query; it is stored and returned unchanged.
     */
    public void setSerializedQuery(String serializedQuery);
    public String getSerializedQuery();
    
    //one of the PRIORITY constants
    public int getPriority();
    /**
     * The value should be one of the PRIORITY constants.
     */
    public void setPriority(int injectedPriority);
    
    /**
     * Each entry pairs a match group with an IN filter that trims the match columns.
     */
    public void setWidenedColumnFilters(List<FilteredMatchColumn> widenedColumnFilter);
    
    /**
     * Maps calculated item ids to item ids.
     */
    public void setCalcItemToItemMap(Map<String, String> calcItemToItemMap);
    
    /**
     * Updates the dependencies of this query that changed.
     * @param changedCubeMaps map of changed dependencies
     * @exception ApplicationException ApplicationException
     */
    public void updateChangedDependencies(Map<String, Set<String>> changedCubeMaps) throws ApplicationException;

    /**
     * @param getDataRunnable AERunnable to execute before the SQL is run
     */
    public void setPreExecutionRunnable(AERunnable getDataRunnable);

	/**
	 * @return the names of the input tables referenced by this query
	 */
	public Set<String> getReferencedInputTableNames();

	/**
	 * @return the names of the output tables referenced by this query
	 * @exception ApplicationException ApplicationException
	 */
    public Set<String> getReferencedOutputTableNames() throws ApplicationException;
    
}
