package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.cm.client.ReportExportDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.MultiSelectNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.SelectNodeDataDO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.ci.services.common.error.CIException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public interface DataPatternManagerInterface {
	/**
	 * These are the values accepted for the metadataType argument of createMetadataTables.
	 */
	public static final int DPM_METADATA_SQL=1;
	public static final int DPM_METADATA_PROC_SUMMARY=2;
	
    /**
     * Get a list of the valid  DataPatternDO objects given the passed in userid.
     * 
     * @param sid the session identifier
     * @return List of populated DataPatternDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getDataPatterns(SID sid)
    throws RemoteException, ApplicationException ;

    /**
     * <p>
     *  Return <code>true</code> if a table exists, otherwise <code>false</code>.
     * </p>
     * 
     * @param sid the session identifier
     * @param schemaName the schema name
     * @param tableName the table name
     * @return <code>true</code> if and only if table exists.
     * @exception java.rmi.RemoteException
     * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public boolean isTableExist(SID sid, String schemaName, String tableName) 
    throws RemoteException, ApplicationException;

    /**
     * Get a list of the valid DataPatternDO objects associated with the passed in subject and
     * user instances.
     * 
     * @param sid the session identifier
     * @param subjectLoc the subject location
     * @return List of populated DataPatternDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getDataPatterns(SID sid, String subjectLoc)
    throws RemoteException, ApplicationException ;

    /**
     * Get a populated UrlDataPatternsDO object, that is, create one from the information map
     * and information on the contact history data variables definedInformation map
     * information map. If the information map has not been created within the last
     * few minutes, create  a new information map, and save the info map
     * info into an passed onto UrlDataPatternsDO object to return back to the caller.
     * <p>
     * <b>Note:</b> the business context (MABusinessContextInterface instance) passed in to other CustData
     * methods defines the scope of  current request. 
     * </p><p>
     *  Use this method instead of using calls to an instance of {@link com.ralnoro.analytics.crm.custdata.client.XMLMetaServiceInterface}
     * or using calls to an instance of {@link com.ralnoro.analytics.crm.biInfoMap.client.InformationMapManagerInterface}
     * which require additional overhead to create an instance of the appropriate "info map" instead.
     * </p>
     * @param sid the session identifier
     * @param subjectLoc the subject location
     * @return <cite>UrlDataPatternsDO</cite> - The url data object.
     * @throws RemoteException If remote server encountered a problem.
     * @throws ApplicationException If something goes wrong in the session server code.
     * 
     */
    public UrlDataPatternsDO getDataPatternsForInformationMap(SID sid, String subjectLoc)
    throws RemoteException, ApplicationException;

    /**
     * Get a populated DataPatternDO object associated with the passed in reportPattern
     * name and user instances.
     * @param sid the session identifier
     * @param reportPatternName - reportPattern name 
     * @return populated DataPatternDO object
     * @throws RemoteException
     * @throws ApplicationException
     */
    public DataPatternDO getDataPattern(SID sid, String reportPatternName)
    throws RemoteException, ApplicationException ;
    
    /**
     * Get a list of the valid  SubjectDO objects given the passed in userid.
     * 
     * @param sid the session identifier
     * @return List of populated SubjectDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getSubjects(SID sid)
    throws RemoteException, ApplicationException ;    

    /**
     * Get a list of the valid  SubjectDO objects given the passed in userid
     *  and a "map type" which identifies the type of subjects desired.
     * 
     * @param sid the session identifier
     * @param mapType the type of subjects desired
     * @return List of populated SubjectDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getSubjects(SID sid, String mapType)
    throws RemoteException, ApplicationException ;    

    /**
     * Get the subject that matches the passed in subject identifier.
     * 
     * @param sid the session identifier
     * @param id the subject identifier
     * @return The SubjectDO represented by the subject identifier or <code>null</code> is none could be found.
     * @throws RemoteException
     * @throws ApplicationException
     */
    public SubjectDO getSubject(SID sid, String id)
    throws RemoteException, ApplicationException;    

    /**
     * Provides the default subject for the passed in user.
     * 
     * @param sid the session identifier
     * @throws RemoteException
     * @throws ApplicationException
     */
    public SubjectDO getDefaultSubject(SID sid)
	throws RemoteException, ApplicationException ;
    
    /**
     * Validate the passed in Information Map, for the passed in subject
     * @param sid the session identifier
     * @param infoMapUrl - location of the Information Map 
     * @throws RemoteException
     * @throws ApplicationException
     */
    public boolean validateEngineForSubject(SID sid, String infoMapUrl)
    			throws RemoteException, ApplicationException;
    
    /**
     * Get details about the specified VarInfo object.
     * 
     * @param sid the session identifier
     * @param varInfoId - identifies the METABRIDGE.VarInfo metadata value
     * @return VarInfoDO object that represents valid variable with nonnull data or null
     * @throws RemoteException - if a server connection can't be made 
     * @throws ApplicationException - if something goes wrong in the session server code
     */
    public VarInfoDO getVarInfo(SID sid, String varInfoId)
	throws RemoteException, ApplicationException ;
    
    /**
     * Get details about the specified VarInfo object, for the specified subject.
     * 
     * @param sid the session identifier
     * @param subPath - identifies the Subject that the VarInfo object can be associated with
     * @param varInfoId - identifies the METABRIDGE.VarInfo metadata value
     * @return VarDataDO object that represents valid variable with nonnull data or null
     * @throws RemoteException - if a server connection can't be made 
     * @throws ApplicationException - if something goes wrong in the session server code
     */
    public VarDataDO getVarData(SID sid, String subPath, String varInfoId)
	throws RemoteException, ApplicationException ;
       
    /**
     * Get a list of the valid  VarDO objects given the passed in subject location
     * and reportPattern location.  
     * 
     * @param sid the session identifier
     * @param subPath - identifies the Subject that the VarInfo object can be associated with
     * @return List of populated VarDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getVariableList (SID sid, String subPath)
    throws RemoteException, ApplicationException ;

    /**
     * Get a list of the valid  VarDO objects given the passed in subject location
     * and reportPattern location.  
     * 
     * @param sid the session identifier
     * @param subPath - identifies the Subject that the VarInfo object can be associated with
     * @param reportPatternPath - identifies the reportPattern containing the variable
     * @return List of populated VarDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getVariableList (SID sid, String subPath, String reportPatternPath)
    throws RemoteException, ApplicationException ;

    /**
     * <p>
     *  Creates the specified metdata tables.
     * </p>
     * 
     * @param sid the session identifier
     * @param engine the cataloged SAS library reference
     * @param names the list of metadata types from {@link MetadataTableTypeDO}
     * @param metadataType the type of metadata processing (directly into tables, or summarized)
     * @param overwrite replace existing tables?
     * @see #DPM_METADATA_SQL
     * @see #DPM_METADATA_PROC_SUMMARY
     * @see MetadataTableTypeDO
     * @exception com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public void createMetadataTables(SID sid, String engine, List<String> names, int metadataType, boolean overwrite)
    throws ApplicationException;
    
	/**
     * 
     * Deploy metadata tables to channel metadata using Data Preparation Studio
     *
     * @param sid the current session identifier    
     * @param library
     * @param schemaName
     * @param targetPath
     * @throws ApplicationException
     */
    public void deployMetadataTables(SID sid, String library, String schemaName, String targetPath) throws ApplicationException;
	
    /**
     * Validate that expectations associated with the Information Map are met.
     * 
     * @param sid the session identifier
     * @return Success or Warning message string, or null
     * @throws RemoteException throws a Remote error
     * @throws ApplicationException throws an App error
     */    
    public String validateInformationMap(SID sid, String persiStoragePath, String ownerId) 
    throws RemoteException, ApplicationException;
    
    /**
     * Validate that expectations associated with the Information Map are met.
     * 
     * @param sid the session identifier
     * @param infoMapUrl
     * @see com.ralnoro.analytics.crm.custdata.exception.CustdataMessages#INFOMAP_MSG_SERVERNOTENABLEDCORRECTLY
     * @see com.ralnoro.analytics.crm.custdata.exception.CustdataMessages#INFOMAP_VALIDATION_SUCCEEDED
     * @see com.ralnoro.analytics.crm.custdata.exception.CustdataMessages#INFOMAP_VALIDATION_SUCCEEDED_WITHWARNINGS
     * @throws RemoteException
     * @throws ApplicationException
     */
    public String validateInformationMapUrl(SID sid, String infoMapUrl) 
    throws RemoteException, ApplicationException;
    
    /**
     * Return a list of legacy types of metadata tables.
     * 
     * @param sid the session identifier
     * @return list of objects of type {@link MetadataTableTypeDO}
     * @see MetadataTableTypeDO
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List<MetadataTableTypeDO> getMetadataTableTypes(SID sid)
    throws RemoteException,ApplicationException;
    
    /**
     * Create a DataPatternFilterInterface object given the passed in SelectNodeDataDO object and the
     * user who is requesting this operation.
     * @param sid the session identifier
     * @param nodeData - populated SelectNodeDataDO object
     * @return DataPatternFilterInterface object
     * @throws RemoteException
     * @throws ApplicationException
     */
    public DataPatternFilterInterface createDataPatternFilter(SID sid, List columnsToFilterOn, SelectNodeDataDO nodeData) 
	throws RemoteException, ApplicationException;

    /**
     * Same as the SelectNodeDataDO overload, but builds the filter from a multi-select node.
     */
    public DataPatternFilterInterface createDataPatternFilter(SID sid, List columnsToFilterOn, MultiSelectNodeDataDO nodeData) 
	throws RemoteException, ApplicationException;

    /**
     * Create a MAQueryInterface object lets the caller select multiple "columns"
     * @param sid the session identifier
     * @return MAQueryInterface object
     * @throws RemoteException
     * @throws ApplicationException
     */
    public MAQueryInterface createMAQuery(SID sid)
    throws RemoteException, ApplicationException ;
    
    /**
     * Create a MAQueryInterface object lets the caller select multiple "columns"
     * @param sid the session identifier
     * @param infoMapUrl
     * @return MAQueryInterface object
     * @throws RemoteException
     * @throws ApplicationException
     */
    public MAQueryInterface createMAQuery(SID sid, String infoMapUrl)
    throws RemoteException, ApplicationException ;
    
    /**
     * Builds a table set for the given engine and table name.
     */
    public MATableSetInterface createTableSet(SID sid, String engine, String tableName)
    throws RemoteException, ApplicationException ;

    /**
     * Asynchronously execute the passed in Query object using the passed in map information.
     * Before a value > 0 is returned, the query for the passed in query object is made
     * using the passed in MAQueryInterface object.  Using comparatively small number of rows is
     * recommended.
     * To determine the actual number of rows in a query, use the getDataPatternQueryCount() instead.
     * <br>
     * <b>Note:</b> Using similar queries with caching isn't supported yet.
     * @param sid the session identifier
     * @param query - an instance of MAQueryInterface, typically from calling the createMAQuery() method
     * @param map - the Information Map
     * @return the identifier value or -1 if an error occurred or there are no results.
     * @throws RemoteException
     * @throws ApplicationException
     */
    public long executeMAQuery(SID sid, MAQueryInterface query, MAMapInterface map, boolean guessTypes)
	throws RemoteException, ApplicationException ;
    
    /**
     * Create a variable from the passed in data. 
     * 
     * @param sid the session identifier
     * @param cald - a populated and validated CalculatedItemsDO object 
     * @return VarInfoDO object that represents passed in valid DO.
     * @throws RemoteException a remote exception
     * @throws ApplicationException if something goes wrong in the session server code
     */
    public VarInfoDO createCalculatedItem(SID sid, CalculatedItemDO cald, String persiStoragePath)
	throws RemoteException, ApplicationException;
    
    /**
     * Delete the calculated VarInfo data object, given the passed in VarInfoDO object.
     * 
     * @param sid the session identifier
     * @param vid - the VarInfoDO object to delete 
     * @throws RemoteException - a remote exception
     * @throws ApplicationException - if something goes wrong in the session server code
     */
    public void deleteCalculatedItem(SID sid, VarInfoDO vid, String persiStoragePath)
	throws RemoteException, ApplicationException;

    /**
     * Validate a passed in expression for the passed in Information Map.
     * Validation of the expression is done using an instance of the problem reporting class,
     * to indicate problems with the expression. 
     * 
     * @param sid the session identifier
     * @param cald - the calculated item holding the expression 
     * @return Reports messages associated with the validation of the expression
     * @throws RemoteException - a remote exception
     * @throws ApplicationException - if something goes wrong in the session server code
     */
    public ProblemReport validateExpression(SID sid, CalculatedItemDO cald)
    throws RemoteException, ApplicationException; 
    
    public CalculatedItemDO getCalculatedItemDO(SID sid, VarInfoDO vid, String persiStoragePath) 
    throws RemoteException, ApplicationException;
    
    /**
     * Return the total number of subjects available in the game plan.
     * @param sid
     * @param infoMapUrl
     * @return the total number of subjects available in the game plan.
     * @exception java.rmi.RemoteException if a server connection can't be made.
     * @exception com.ralnoro.analytics.crm.error.client.ApplicationException if something goes wrong in the session server code.
     */
    public long getTotalSubjectCount(SID sid, String infoMapUrl) 
    throws RemoteException, ApplicationException;
    
    /** 
     * Clears the DPM object caches for the passed user. This means clearing any data in the
     * user-specific DPM object caches (e.g. informaiton map cache).
     * <br>
     * Typically, only certain data should be cleared from the DPM object cache, when appropriate
     * (e.g. after a change to a calcuated items).
     *<br> 
     * Also, this version of the method cleans out all data from the object caches.
     * 
     * @param sid
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void clearCache(SID sid) throws RemoteException, ApplicationException;

    /** 
     * Clears the DPM object caches for the passed user and information Map. This means clearing any data in the
     * user-specific DPM object caches (e.g. informaiton map cache).
     * <br>
     * Typically, only certain data should be cleared from the DPM object cache, when appropriate
     * (e.g. after a change to a calcuated items).
     *<br> 
     * At present, this version of the method cleans out all data from the object caches.
     * 
     * @param sid
     * @param mapLoc
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void clearCache(SID sid, String mapLoc) throws RemoteException, ApplicationException;

    /** 
     * Delete the specified holding tables
     * 
     * @param sid the session identifier
     * @param tableIDS the list of tables to drop, expressed as a list of strings.
     * @param needsUnique <code>true</code> if and only if it's important that no table exists after the physical deletion.
     * @throws ApplicationException if an error occurs while attempting to delete the table.
     */
    public void deleteHoldingTable(SID sid, List tableIDS, boolean needsUnique)
    throws RemoteException, ApplicationException;

    /**
     * Return value is a list of text String objects, each String in the List being a single row or line to display in the view.
     * @param sid
     * @param infoMapUrl
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public List verboseInformationMap(SID sid, String infoMapUrl)
	throws RemoteException, ApplicationException;

    /**
     * Return value is a string containing the entire contents of the XML document of the Information Map.
     * @param sid
     * @param infoMapUrl
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public String verboseInformationMapText(SID sid, String infoMapUrl)
	throws RemoteException, ApplicationException;

    /** 
     * Clears all user-specific DPM object caches for the identified Information Map. This means clearing all 
     * data structures in the user-specific DPM object caches (e.g. informaiton map cache).
     * 
     * @param sid
     * @param infoMapUrl
     * @throws RemoteException
     * @throws ApplicationException
     */
    public void freeDataPatterns(SID sid, String infoMapUrl)
    throws RemoteException, ApplicationException;

    /**
     * Return <code>true</code> only if we know that contact history variable(s) have been mapped.
     * Otherwise, return <code>false</code>.
     * Return type is <code>boolean</code> and is never <code>null</code>.
     * @param sid
     * @param infoMapUrl
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public boolean isContactHistoryMapped(SID sid, String infoMapUrl)
	throws RemoteException, ApplicationException;

    /**
     * Return <code>true</code> only if we know that inbound contact history variable(s) have been mapped.
     * Otherwise, return <code>false</code>.
     * Return type is <code>boolean</code> and is never <code>null</code>.
     * @param sid
     * @param infoMapUrl
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public boolean isInboundContactHistoryMapped(SID sid, String infoMapUrl)
	throws RemoteException, ApplicationException;
    
    /**
     * Retrieves additional information for the passed in Information map URL, such
     * as whether or not contact history is mapped or inbound contact history is mapped.
     * @param sid
     * @param infoMapUri - URL path to an Information Map object
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public MAInformationMapUrlDO getInfoForInformationMapUrl(SID sid, String infoMapUri)
	throws RemoteException, ApplicationException;

    /**
     * Give more detaild diagnostic and analysis information about the items in an Information Map.
     * @param sid
     * @param infoMapUrl
     * @param analyzeFreqTables whether to analyze the frequency tables.
     * @param analyzeLeafVariables whether to analyze the leaf variables.
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public List diagnoseInformationMap(SID sid, String infoMapUrl, boolean analyzeFreqTables, boolean analyzeLeafVariables)
	throws RemoteException, ApplicationException;

    /**
     * Fetches the named columns of the map's data, filtered by whereClause.
     */
    public TableDataDO getTableColumnsData(SID sid, String infoMapUrl, String[] columnsToSelectArray, String whereClause)
	throws RemoteException, ApplicationException;

    /**
     * Same as the overload above, with an added ordering clause.
     */
    public TableDataDO getTableColumnsData(SID sid, String infoMapUrl, String[] columnsToSelectArray, String whereClause, String orderByClause)
	throws RemoteException, ApplicationException;

    public boolean validateLibref(SID sid, String libref, String engine)
	throws RemoteException, ApplicationException;

    /**
     * Many of the Map, List and DataPatternDO arguments are containers that the call works with;
     * their exact roles are set by the implementation.
     */
    public List getIBDataPatterns(SID sid, String infoMapUrl, Map singleSelectColumns, Map columnPatterns, Map preparedGroups, List rawData, Map columnLovs, List preparedLovs, DataPatternDO calcMeasuresFolder, DataPatternDO allDataPatternsFolder, List wpDataPatterns, DataPatternDO wpDataPatternFolder)
	throws RemoteException, ApplicationException;

    /**
     * Return basic information about all subjects (metadata items) contained in the Information Map.
     * Metadata information about the Information Map itself is also provided, but this is not really required for all clients.
     * Clients can elect to use this method to gather all the information they need, and thus save themselves
     * multiple remote-call overhead that repeatedly returns information they already have from prior calls.
     * <p>
     * <b>Note:</b> counts and attributes returned by this method is dependent upon and is available from other
     * apis, for example {@link #getTotalSubjectCount(com.ralnoro.analytics.crm.security.client.SID, java.lang.String) getTotalSubjectCount},
     * {@link #getVariableList(com.ralnoro.analytics.crm.security.client.SID, java.lang.String) getVariableList}.
     * Metadata computed from the results of other apis is not guaranteed to be strictly consistent with metadata
     * computed by this api, e.g. counts may differ (Seed Lists, etc). All APIs in and around Custdata are works in progress.
     * Developers are cautioned to be pragmatic when relying on consistency of results.
     * </p>
     * 
     * @param sid
     * @param infoMapUrl
     * @throws java.rmi.RemoteException
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException
     */
    public SubjectMetaData getSubjectMetaData(SID sid, String infoMapUrl)
	throws RemoteException, ApplicationException;

    /**
     * Runs a DataPatternManagerDebug command. The returned object carries the success flag and the
     * result.
     */
    public DataPatternManagerDebug executeDebugCommand(SID sid, DataPatternManagerDebug debugData)
    throws RemoteException, ApplicationException;
    
    /**
     * Runs internal sanity checks, cleans up leaked or bad calculated items.
     */
    public void runAudit()
    throws ApplicationException, RemoteException;

	/**
	 * Checks to see if a calculated item is referenced by any session elsewhere in the site.
	 * Result returned as boolean.
	 *
	 * @param sid the current session identifier 
	 * @param calculatedItemRef
	 * @return true if calculatedItemID is referenced by any session, false otherwise
	 * @throws ApplicationException
	 */
	public boolean isCalculatedItemReferenced(SID sid, String calculatedItemRef)
	throws ApplicationException, RemoteException;
	
	/**
	 * Builds up a list of all the sessions that reference a given calculated item.
	 *
	 * @param sid the current session identifier 
	 * @param calculatedItemRef
	 * @return null if the calculatedItemRef is not in use, or named list of objects
	 * @throws ApplicationException
	 */
	public String formatReferencedSessions(SID sid, String calculatedItemRef)
	throws ApplicationException, RemoteException;
	
    /**
	 * Creates a VarInfo ID using the Id of the specified calculated item. This allows
	 * a calculated item to stand in for a Variable when using the CI360 query API.
	 * 
	 * @param sid
	 * @param theName a calculated item name
	 * @return a CI360 varInfo ID
	 */
    public String createCompatibleVarInfoID(SID sid, String theName)
	throws ApplicationException, RemoteException;

    /**
	 *  Releases each calculated item in the supplied list from the sessions stored in the app config.
	 * 
	 * @param calculatedItemIds a list of calculated item IDs
	 */
    public void releaseCalculatedItems(SID sid, List<String> calculatedItemIds)
	throws ApplicationException, RemoteException;

	/**
	 * Releases and refreshes all of the given calculated items 
	 * 
	 * @param calculatedItemIds a list of calculated item IDs
	 */
    public void refreshCalculatedItems(SID sid, List<String> calculatedItemIds)
	throws ApplicationException, RemoteException;

	/**
	 * Release all the calculated items associated with the given session
	 * 
	 * @param sid a session
	 */
    public void releaseAllCalculatedItemsForSession(SID sid)
	throws ApplicationException, RemoteException;

	/**
	 * Checks that all the calculated items in the given calculatedItemIds
	 * exist and are valid
	 * 
	 * @param calculatedItemIds a list of calculated item IDs
	 */
    public void checkExistenceOfCalculatedItems(SID sid, List<String> calculatedItemIds)
	throws ApplicationException, RemoteException;

	/**
	 * Deduplicator.  Used by TDC to look for existing calc items that already match
	 * candidates it wants to upsert.
	 * 
	 * @param candidates a list of calculated items that might match
	 */
    public CalculatedItemDeduplicatorInterface deduplicateAndCreate(SID sid, List<CalculatedItemDO> candidates, Boolean recreate, Boolean runCheck)
	throws ApplicationException, RemoteException;

    /**
	 * This analyzes a set of calculated items. It returns a list that could be used to identify them at 
	 * a later stage - for example, in case a user calls upsert directly on dps. It also has a recursive
	 * traversal though any calcitems that these calcitems refer to - again, in case the peer service 
	 * submits them directly. It could be used for business context analysis, too.
	 * 
	 * 
	 * @param sid
	 * @param calculatedItemIds 
	 * @param expand
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List<String> identifyCalculatedItems(SID sid, List<String> calculatedItemIds, Boolean expand)
	throws ApplicationException, RemoteException; 
	
	/**
	 * Returns a list of variables associated with a subject.
	 * @param sid the session identifier
	 * @param subPath identifier of the reportPattern
	 * @return list of VarInfoDO objects
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<VarInfoDO> getSubjectVariableList(SID sid, String subPath)
    throws RemoteException, ApplicationException ;
	
	/**
	 * Logs the passed informaiton into the DPM log.  Primarily 
	 * used for debugging purposes.  The log file is protected.
	 * @param toLog object containing the informaiton to log
	 * @returns only true as a means to have a return value 
	 * @throws ApplicationException
	 * @throws RemoteException
	 */	
	public Boolean logThis(Object toLog)
	throws RemoteException, ApplicationException;
	
	/**
	 * Handles a prompt response for the given session and locale.
	 */
	void consumePromptResponse(SID sid, Locale locale, ReportExportDO response)
	throws RemoteException, ApplicationException;
	
    /**
	 * This takes a serialized VO for the output of a dpmtmpl workflow
	 * 
	 * 
	 * @param sid
	 * @param locale
	 * @param serializedOutputVO
	 * @param serverPath
	 * @param calcItemsMap
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public String adjustSerializedOutputColumns(SID sid, Locale locale, String serializedOutputVO, String serverPath, Map<String,String> calcItemsMap)
	throws RemoteException, ApplicationException; 

    /**
	 * Refreshes the dataset referenced by the tablepicker node in workflow 
	 * if it has expired.
	 * 
	 * 
	 * @param sid
	 * @param onlyIfExpired
	 * @param dataPatternNode
	 * @param nodeIds
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
    public ProblemReport updateRegisteredTables(SID sid, Boolean onlyIfExpired, String dataPatternNode, List<String> nodeIds) 
	throws ApplicationException, RemoteException;
	
    /**
	 * Get the fqid of the base SAS server registered with the site
	 */
	public String getBaseSasServerFQID(SID sid)
	throws ApplicationException, RemoteException;
	
    /**
     * Replaces the calculated item references held for the named session with the given set.
     */
    public void updateAllSessionCalcItemReferences(SID sid, String sessionId, Set<String> remoteCalculatedItems)
	throws ApplicationException, RemoteException;
    
    /**
     * Reports whether the XML for the map is already cached. Unlike most methods here, it declares
     * no RemoteException.
     */
    public boolean isXMLCached(SID sid, String infoMapUri)
	throws ApplicationException;
    
    /**
     * Returns the pending events as a JSON string.
     */
    public String getEventsAsJSON(SID sid)
    throws ApplicationException;
    
    /**
     * Records a task event of the given type with its JSON payload.
     */
    public void pumpTaskEvent(SID sid, String taskType, String jsonString) 
	throws ApplicationException;
	
	/**
	 * Resets a map's state; fullReset selects the wider reset.
	 */
	public InformationMapDebugData resetInformationMap(SID sid, String infoMapUrl, boolean fullReset)
	throws ApplicationException, RemoteException;
	/**
	 * Returns debug data for the given map.
	 */
	public List<InformationMapDebugData> getInformationMapDebugData(SID sid, String infoMapUrl)
	throws ApplicationException, RemoteException;

    /**
	 * Tidy up the table caches and other boring stuff
	 */
	public void markBCNeedsCalcItemClear(String client, String infoMapUrl, Collection<String> itemsToClear)
	throws ApplicationException, RemoteException;

	/**
	 * Declares CIException rather than ApplicationException.
	 */
	void testCreateSelfLearningTable(SID sid, List<String> tableNames) throws CIException;
	
	/**
	 * Reports whether the subject at subPath is exported to CI360.
	 */
	public boolean isSubjectExportCI360(SID sid, String subPath)
    throws RemoteException, ApplicationException ;
	
	
}
