package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.ContactHistoryDO;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataInformationForPublicObjectUse;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.MatchingInputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Manage Input Data from request from the UI. There are methods to create, save,
 * open, close, refresh,delete and validate Input Data.
 *
 */
public interface IInputDataService {

	/**
	 * Generates an unique integer for entities in MO like scenarios and input data.
	 * 
	 * @return integer to be used as an entity id
	 * @throws MOException
	 */
	int generateId() throws MOException;
	
	/**
	 * Returns the list of libaries that are available to the logged in user.
	 * 
	 * In spite of the duplicate calls here, the call to the ws.connect() method can actually
	 * take several minutes due to getting locks on the workspace server. If the methods are
	 * combined, we get the Java Applet timeout error int he interpreter at the same time that
	 * the ws.connect() method returns the error that the workspace server
	 * was busy this turns into a polling of the workspace server.
	 * 
	 * @return A list of SASLibraryDO containing library metadata
	 * 
	 * @throws MOException
	 */
	List<SASLibraryDO> getSASLibraries() throws MOException;
	
	/**
	 * Returns the list of libraries that have either an External Solution contact metadata object only.
	 * 
	 * @return A list of SASLibraryDO containing library metadata
	 * 
	 * @throws MOException
	 */
	List<SASLibraryDO> getSASLibrariesForExternalSolutions() throws MOException;

	/**
	 * Retrieves metadata for the SAS library.
	 * 
	 * @param libraryName name of the SAS library
	 * @param checkViewPermission check the view permission of the library
	 * 
	 * @return SASLibraryDO containing all of the metadata for the SAS library
	 * @throws MOException 
	 */
	SASLibraryDO getSASLibrary(String libraryName, boolean checkViewPermission) throws MOException;

	/**
	 * Checks for situations where current session does not have read permission for 
	 * a Data or Optimization Group. Or thee SCP has been upgraded to a newer release without the 
	 * input data tables also being upgraded. Or the libname in the libname component of Management 
	 * Console does not match the libname in the Data Library Wizard in Marketing Optimization
	 * 
	 * @param libraryName name of the SAS library
	 * @param databaseName name of the sas library referenced by the inputdata in use
	 * @param hasInputDataRWPermission true if current session has read/write permission on an input data object
	 * 
	 * @return InputDataValidationResult containing an unique tag (SAS log with environment variable)
	 * 
	 * @throws MOException if called in a thread by an authenticated session that was asynchronously logged out
	 */
	public InputDataValidationResult validateInputDataLibraryAndTables(String libraryName, String databaseName, boolean hasInputDataRWPermission) throws MOException;

	/**
	 * Retrieves the campaign library metadata id corresponding to the specified input data
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return campaign library metadata id, e.g. A5W5H6BE.AP00000K
	 */
	String getInputDataCampaignLibraryMetadataId(int inputDataId) throws MOException;

	/**
	 * Retrieves the table metadata id and column metadata id. If metadata IDs is not given a default value, then the campaign library 
	 * metadata id is used.
	 * 
	 * @param libraryName name of the SAS library
	 * @param inputDataId input data id used to retrieve the correct metadata id for the SAS library
	 * @param tableName name of the table to retrieve the metadata id
	 * @param inputDataTableType of the input data table type. Used to get the correct metadata id for the table
	 * metadata table id is returned
	 * 
	 * @return DBTable of the table metadata with an correct metadata id
	 * @throws MOException
	 */
	DBTable getTable(String libraryName, int inputDataId, String tableName, int inputDataTableType) throws MOException;

	/**
	 * Retrieves all valid input data tables with their correct metadata ids and multiple table indicator.
	 * 
	 * @param libraryName library (folder) name of the provided MO library
	 * @param inputData inputdata object that needs the tables
	 * 
	 * @return InputDataTables containing validated input data tables
	 * @throws MOException
	 */
	InputDataTables getInputDataTables(String libraryName, InputData inputData) throws MOException;

	/**
	 * Get tables with the columns that are required for Marketing Optimization.
	 * 
	 * @param libraryName library (folder) name of the provided MO library
	 * @param disableDataContainerMetadata disable data container (DC) meta data
	 * 
	 * @return MatchingInputDataTables containing the tables found for Input Data.
	 * @throws MOException
	 */
	MatchingInputDataTables getTablesWithRequiredColumns(String libraryName, boolean disableDataContainerMetadata) throws MOException;

	/**
	 * Get tables with the columns that are required for Marketing Optimization, 
	 * and only after refreshing the SAS button metadata for the tables in the library.
	 * 
	 * @param libraryName library (folder) name of the provided MO library
	 * 
	 * @return MatchingInputDataTables containing the tables found for Input Data.
	 * @throws MOException
	 */
	MatchingInputDataTables getTablesWithRequiredColumnsAfterRefreshInputDataMetadata(String libraryName) throws MOException;

	/**
	 * Get tables with the columns that are required for Marketing Optimization.
	 * 
	 * @param library name of the provided MO library
	 * @param disableDataContainerMetadata disable data container (DC) meta data
	 * 
	 * @return MatchingInputDataTables containing the tables found for Input Data.
	 * @throws MOException
	 */
	MatchingInputDataTables getTablesWithRequiredColumns(SASLibraryDO library, boolean disableDataContainerMetadata) throws MOException;

	/**
	 * Create a input data with some missing information. These can be added at a later time by
	 * calling the saveInputData method.
	 * 
	 * The id of the library must be retrieved from the user in order to send it to SAS. Please note that this ID is 
	 * case sensitive.
	 * 
	 * @param name of the input data
	 * 
	 * @param libraryId id of the library
	 * 
	 * @param libraryName the name of the input data library
	 * 
	 * @return InputData, with only limited data
	 * 
	 * @throws MOException
	 */
	InputData createNewInputData(String name, String libraryId,
			String libraryName) throws MOException;

	/**
	 * Creates a new input data object.
	 * 
	 * @param inputData input data object to be created
	 * 
	 * @param validationDocument validation document to be used in validation of the input data
	 * 
	 * @return InputData input data objected created
	 * 
	 * @throws MOException
	 */
	InputData createInputData(InputData inputData, String validationDocument) throws MOException;
	
	/**
	 * The creates input data and uploads it to SAS. If there is a problem with the
	 * data, itSASReturns validation details. The details the following information:
	 * <li>the ProblemStatement, if the problem is severe</li>
	 * <li>the input data, the must be set</li>
	 * <li>error messages for unexpected system errors</li>
	 * <li>warnings of which the caller should be aware</li>
	 * <li>a list of validations on the input data</li>
	 * 
	 * @param inputData proposed input data 
	 * 
	 * @param validationDocument a validation document as a string in xml format
	 * 
	 * @return result of the upload
	 * 
	 * @throws MOException
	 */
	InputData createAndUploadInputData(InputData inputData, String validationDocument) throws MOException;
	
	/**
	 * Saves changes to the input data.
	 * 
	 * @param inputData object to be saved
	 * 
	 * @return result of the save
	 * 
	 * @throws MOException
	 */
	ProblemReport saveInputData(InputData inputData) throws MOException;
	
	/**
	 * Save and upload input data back to SAS.
	 * 
	 * @param inputData object to be saved
	 * 
	 * @param session id the user identifier
	 * 
	 * @return ValidateInputDataResult
	 * 
	 * @throws MOException
	 */
	ValidateInputDataResult saveAndUploadInputData(InputData inputData, String session) throws MOException;
		
	/**
	 * Upload the input data to SAS.
	 * 
	 * @param inputData object to be saved
	 * 
	 * @param session id the user identifier
	 * 
	 * @param bCheckValidationsIfNoneLoaded boolean
	 * 
	 * @return ValidateInputDataResult
	 * 
	 * @throws MOException
	 */
	ValidateInputDataResult uploadInputData(InputData inputData, String session, boolean bCheckValidationsIfNoneLoaded) throws MOException;
	
	/**
	 * Delete validation messages from the database
	 * 
	 * @param inputDataId id of the input data object
	 * 
	 * @param validations whose messages are deleted
	 * 
	 * @throws MOException
	 */
	void deleteValidationMessages(int inputDataId, ArrayList<InputDataValidation> validations) throws MOException;

	/**
	 * Delete validations from the database and validation messages associated to them.
	 * 
	 * @param inputDataId id of the input data object
	 * 
	 * @param validations to be deleted
	 * 
	 * @throws MOException
	 */
	void deleteValidations(int inputDataId, ArrayList<InputDataValidation> validations) throws MOException;

	/**
	 * Delete one or more input data from SAS. It returns a detail of what
	 * action was taken, such as the deletion of a scenario.
	 * 
	 * @param inputDataIds input data ids to be deleted
	 * 
	 * @param session the user identifier
	 * 
	 * @return StoredProcessReturnValueDO containing the UUIDs of locks held
	 * 
	 * @throws MOException
	 */
	StoredProcessReturnValueDO deleteInputData(int[] inputDataIds, String session) throws MOException;

	/**
	 * Rename an input data with a new name.
	 * 
	 * @param inputData object that is being renamed
	 * 
	 * @param optGrpDesc optimizationGroupDescription of the current inputData object
	 * 
	 * @param newName new name of the input data
	 * 
	 * @param sessionId user session
	 * 
	 * 
	 * @return InputData compiled Input Data like several of the other methods.
	 * It contains the input data and if there was an error during validation it also will contain
	 * the ProblemStatement object. It may also may contain a list of the tables, if the tables were
	 * being loaded at the time the call was made.
	 * 
	 * 
	 * @throws MOException
	 */
	InputData renameInputData(InputData inputData, String optGrpDesc, String newName,
			String sessionId) throws MOException;

	/**
	 * Updates optimization group description information on SAS file system
	 * with the new optimization group description.
	 * 
	 * @param optimizationGroupId describing the location on the file system
	 * 
	 * @param optGrpDesc optimizationGroup in need of updating 
	 * 
	 * @throws MOException
	 */
	void updateOptimizationGroupDescription(int optimizationGroupId, String optGrpDesc) throws MOException;

	/**
	 * Checks attribute columns to determine if the passed in input data is able to be 
	 * refreshed or not.
	 *
	 * @param inputDataConcise input data the model will be refreshed 
	 * 
	 * @param session the user identifier
	 * 
	 * @param bCheckValidationsIfNoneLoaded boolean
	 * 
	 * @throws MOException
	 */
	InputDataValidation validateInputData(InputDataConcise inputDataConcise, String session, boolean bCheckValidationsIfNoneLoaded) throws MOException;

	/**
	 * Deletes any validations for the specified input data id.
	 * 
	 * @param inputDataId for which to delete the validations
	 * 
	 * @param bCheckValidationsIfNoneLoaded boolean
	 * 
	 * @param validationIds to be deleted
	 * 
	 * @throws MOException
	 */
	void deleteInputDataValidations(int inputDataId, boolean bCheckValidationsIfNoneLoaded, List<Integer> validationIds) throws MOException;

	/**
	 * Creates a Marketing Automation input data campaign group.
	 * 
	 * @param momaInputData Marketing Automation object to be created
	 * 
	 * @param momaInputDataId input data id of a MOMA Input Data previously created successfully in MO
	 * 
	 * @param autoRefresh boolean
	 * 
	 * @return CreateRefreshInputDataResult input data objected created
	 * 
	 * @throws MOException
	 */
	CreateRefreshInputDataResult createMOMAInputData(int momaInputDataId, MOMAInputData momaInputData, boolean autoRefresh) throws MOException;

	/**
	 * Refreshes a Marketing Automation input data campaign group.
	 * 
	 * @param momaInputData Marketing Automation object to be refreshed
	 * 
	 * @param momaInputDataId input data id of Marketing Automation Input Data previously created successfully in MO
	 * 
	 * @param autoRefresh boolean
	 * 
	 * @return CreateRefreshInputDataResult input data objected refreshed
	 * 
	 * @throws MOException
	 */
	CreateRefreshInputDataResult refreshMOMAInputData(int momaInputDataId, MOMAInputData momaInputData, boolean autoRefresh) throws MOException;

	/**
	 * Return a list of the Input Data in the library metadata only.  This is a much faster call than the normal
	 * getAllInputDataConciseFormatMetadata but does not eliminate all possible refreshing, validation, and so forth.
	 * If the InputData xml file is bad in the library definition and the Input Data does not even get created, you need
	 * to use the normal method instead.
	 * 
	 * @param inputDataLibraryName library (folder) name of the provided MO library
	 * 
	 * @return List<InputDataConcise> containing all Input Data that MO can access.
	 * @throws MOException
	 */
	List<InputDataConcise> getAllInputDataConciseFormat(String inputDataLibraryName)
			throws MOException;

	/**
	 * Return a list of the Input Data in the library metadata only and eliminates those
	 * Input Data that have a status of TEMP or BROKEN.  This is a much faster call than the normal
	 * getAllInputDataConciseFormatMetadata but does not eliminate all possible refreshing, validation, and so forth.
	 * If the InputData xml file is bad in the library definition and the Input Data does not even get created, you need
	 * to use the normal method instead.
	 * 
	 * @param inputDataLibraryName library (folder) name of the provided MO library
	 * 
	 * @return List<InputDataConcise> containing all valid Input Data that MO can access.
	 * @throws MOException
	 */
	List<InputDataConcise> getAllValidInputDataConciseFormat(String inputDataLibraryName)
			throws MOException;

	/**
	 * Return a list of the Input Data in accessible libraries that are
	 * valid and can be loaded into MO.
	 * 
	 * @return List<InputData> containing all Input Data that MO can access.
	 * @throws MOException
	 */
	List<InputData> getAllInputData() throws MOException;

	/**
	 * Gets the input data for the id that is passed in
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return InputData if found or null if not found
	 * @throws MOException
	 */
	InputData getInputData(int inputDataId) throws MOException;

	/**
	 * Gets the input data for the id that is passed in
	 * 
	 * @param inputDataId input data id
	 * 
	 * @param bDoPermissionCheckAndCreate  do a permission check and create a permission objecgt for this inputData object
	 *
	 * @return InputData if found or null if not found
	 * @throws MOException
	 */
	InputData getInputData(int inputDataId, boolean bDoPermissionCheckAndCreate) throws MOException;
	
	/**
	 * Get the input data name for the id that is passed in
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return String Input Data name
	 * @throws MOException
	 */
	String getInputDataName(int inputDataId) throws MOException;

	/**
	 * Get the input data type for the id that is passed in
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return InputDataType input data id objects type
	 * @throws MOException
	 */
	InputDataType getInputDataType(int inputDataId) throws MOException;
	
	/**
	 * Get the input data measures for the id that is passed in
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return List<Measure> contains information for a measure such as name, cost, and so on
	 * @throws MOException
	 */
	List<Measure> getInputDataMeasures(int inputDataId) throws MOException;

	/**
	 * Returns input data reference to Campaign Group which is a new type of input data
	 * 
	 * @param campaignGroupId for a Campaign Group from MoMa
	 * 
	 * @throws MOException
	 */
	public InputDataConcise getInputDataConciseFromCampaignGroupId(String campaignGroupId) throws MOException;

	/**
	 * Open the Input Data and create a copy in memory for editing.
	 * 
	 * @param inputDataId input data id
	 * 
	 * @param session the user identifier
	 * 
	 * @param bIgnoreLock boolean
	 * 
	 * @return InputData Input Data information
	 * @throws MOException
	 */
	InputData openInputData(int inputDataId, String session, boolean bIgnoreLock) throws MOException;

	/**
	 * Close the Input Data and delete the in memory copy only if no source files were updated. If an error occurs while closing
	 * the Input Data then the source files may not be closed properly.
	 * 
	 * @param inputDataId input data id
	 * 
	 * @param session the user identifier
	 * 
	 * @param bIgnoreLock boolean
	 * 
	 * @throws MOException
	 */
	void closeInputData(int inputDataId, String session, boolean bIgnoreLock) throws MOException;

	/**
	 * Get all the optimization groups for a library
	 * 
	 * @param inputDataLibraryName library (folder) name of the provided MO library
	 * 
	 * @return a list of InputData objects
	 *
	 * @throws MOException
	 */
	List<InputData> getAllOptimizationGroups(String inputDataLibraryName) throws MOException;

	/**
	 * Retrieve validations for an input data
	 * 
	 * @param inputDataId id of the input data object
	 * 
	 * @return a list of validations
	 * 
	 * @throws MOException
	 */
	List<InputDataValidation> getInputDataValidations(int inputDataId) throws MOException;
	
	/**
	 * Validate a name to see if it matches all validation rules for a SAS metadata name
	 * 
	 * @param name to be validated
	 * 
	 * @param folder owning the name
	 * 
	 * @param sessionId user session that is being used to do the validation, this process requires an admin session be
	 * passed in, so this user may not be the user actually doing the work
	 * 
	 * @throws MOException
	 */
	NameValidationResult validateName(String name, Folder folder, String sessionId) throws MOException;

	/**
	 * Provides three list of customer attribute columns which are categorized by content type.
	 * For example list of customer numeric attribute columns can be found by looking up key
	 * of "numericList" in viya return.
	 * 
	 * @param inputData for a particular scenario to be worked on
	 *
	 * @return StoredProcessReturnValueDO Contains three list of customer attribute columns categorized by content type
	 *
	 * @throws MOException
	 */
	StoredProcessReturnValueDO getRequiredCustomerAttributeColumnNames(InputData inputData) throws MOException;

	/**
	 * Gets list of the objective attribute table and column names
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return list of the objective attribute names
	 * @throws MOException
	 */
	List getObjectiveAttributeNames(int inputDataId) throws MOException;
	
	/**
	 * Retrieves the time periods model object by reading an
	 * existing time periods model XML file (if there is one), parsing
	 * the content, and returning a TimePeriodsModel object.
	 * 
	 * @param inputDataId to get
	 * 
	 * @return Time Periods model object
	 * @throws MOException
	 */
	TimePeriodsModel getTimePeriodsModel(int inputDataId) throws MOException;

	/**
	 * Gets the character communication attributes that are of category "Channel Characters"	
	 * 
	 * @param inputDataId input data id
	 * 
	 * @throws MOException
	 */
	List getCharacterCommunicationAttributes(int inputDataId) throws MOException;

	/**
	 * Gets the input data table and column metadata names for a particular input data.
	 * 
	 * @param inputDataId input data id
	 * 
	 * @throws MOException
	 */
	public InputDataTableColumnMetadataNames getInputDataTableColumnMetadataNames(int inputDataId) throws MOException;

	/**
	 * Sets the input data's schedule type
	 * 
	 * @param inputData object who needs its schedule type set
	 * 
	 * @throws MOException
	 */
	void updateScheduleControlType(InputData inputData) throws MOException;
	
	/**
	 * Saves the input data's batch program and job scheduler definition that is to be scheduled on the job scheduler.
	 * 
	 * @param inputData used to find the data sources to include in the batch program
	 * 
	 * @return StoredProcessReturnValueDO
	 * 
	 * @throws MOException
	 */
	StoredProcessReturnValueDO updateScheduleDefinition(InputData inputData) throws MOException;

	/**
	 * Update the date and time when this MO job was sent to the scheduler on the SAS file system
	 * with the current date and time for the provided inputDataId.
	 * 
	 * @param inputDataId for which to save the date and time sent to scheduler
	 * 
	 * @return StoredProcessReturnValueDO that should be checked for saveDateTimeSentToScheduler
	 * from SAS if there were fatal errors.
	 * 
	 * @throws MOException
	 */
	StoredProcessReturnValueDO updateDateTimeSentToScheduler(int inputDataId) throws MOException;

	/**
	 * Remove the date and time when this MO job was sent to the scheduler
	 * on the SAS file system for the given inputDataId.
	 *  
	 * @param inputDataId for which to save the date and time sent to scheduler
	 * 
	 * @return StoredProcessReturnValueDO that should be checked for removeDateTimeSentToScheduler
	 * from SAS if there were fatal errors.
	 * 
	 * @throws MOException
	 */
	StoredProcessReturnValueDO removeDateTimeSentToScheduler(int inputDataId) throws MOException;

	/**
	 * Saves the scheduled refresh information for the input data on the SAS file system
	 * 
	 * @param inputDataId of the input data whose refresh information needs to be saved
	 * 
	 * @param session the user identifier
	 * 
	 * @return StoredProcessReturnValueDO that should be checked for 
	 * saveScheduledRefreshInputDataInfoResults from SAS if there were fatal errors.
	 * 
	 * @throws MOException
	 */
	StoredProcessReturnValueDO saveScheduledRefreshInputDataInfo(int inputDataId, String session)
			throws MOException;

	/**
	 * Cancel a scheduled refresh for the input data on the SAS file system
	 * 
	 * @param inputDataId the input data id 
	 * 
	 * @param session the user identifier
	 * 
	 * @return StoredProcessReturnValueDO that should be checked for 
	 * saveScheduledRefreshInputDataInfoResults from SAS if there were fatal errors.
	 * 
	 * @throws MOException
	 */
	StoredProcessReturnValueDO cancelScheduledRefresh(int inputDataId, String session)
			throws MOException;

	/**
	 * Is used by the scheduler to complete the uploading of an input data after the input data has been
	 * refreshed.
	 * 
	 * @param inputDataId the input data id
	 * 
	 * @param locale of the client
	 * 
	 * @param session user
	 * 
	 * @return a ValidateInputDataResult object
	 * @throws MOException
	 */
	public ValidateInputDataResult processScheduledUploadInputData(int inputDataId, Locale locale, String session) throws MOException;

	/**
	 * Gets the preferred scenario assignments for the specified input data
	 * 
	 * @param inputDataId the input data id
	 * 
	 * @throws MOException
	 */
	List<PreferredScenarioAssignment> getPreferredScenarioAssignments(int inputDataId) throws MOException;

	/**
	 * Validates that the preferred scenario can be changed without causing errors or invalid data.
	 * 
	 * @param inputDataId the input data id
	 * 
	 * @param scenarioId the scenario id
	 * 
	 * @param bIgnoreLock boolean
	 * 
	 * @param session user
	 * 
	 * @param isUnassigning boolean
	 * 
	 * @return a PreferredScenarioAssignment object
	 * @throws MOException
	 */
	PreferredScenarioAssignment validatePreferredScenarioChange(int inputDataId, int scenarioId, boolean bIgnoreLock,
			String session, boolean isUnassigning) throws MOException;

	/**
	 * Assigns the specified scenario as the preferred scenario
	 * 
	 * @param preferredScenarioAssignment with date range and input data id
	 * 
	 * @param session user
	 * 
	 * @param bCheckLock boolean
	 * 
	 * @return a PreferredScenarioAssignment object
	 * @throws MOException
	 */
	PreferredScenarioAssignment assignPreferredScenario(PreferredScenarioAssignment preferredScenarioAssignment,
			String session, boolean bCheckLock) throws MOException;

	/**
	 * Removes the specified scenario as the preferred scenario
	 * 
	 * @param preferredScenarioAssignment with date range and input data id
	 * 
	 * @param session user
	 * 
	 * @param bCheckLock boolean
	 * 
	 * @return a PreferredScenarioAssignment object
	 * @throws MOException
	 */
	PreferredScenarioAssignment unAssignPreferredScenario(PreferredScenarioAssignment preferredScenarioAssignment,
			String session, boolean bCheckLock) throws MOException;

	/**
	 * Creates InputDataTimestampsInfo for the specified inputDataId
	 * 
	 * @param inputDataId the input data id
	 * 
	 * @throws MOException
	 */
	InputDataTimestampsInfo getInputDataTimestampsInfo(int inputDataId) throws MOException;

	/**
	 * Determines whether this inputData object is also a scenario
	 * 
	 * @param inputDataId the input data id
	 * 
	 * @return a boolean value
	 * 
	 * @throws MOException
	 */
	boolean isPriorityOptimization(int inputDataId) throws MOException;

	/**
	 * Get a contact history object that encapsulates all of the contact history metadata
	 * 
	 * @param inputDataId the input data id
	 * 
	 * @throws MOException
	 */
	ContactHistoryDO getContactHistory(int inputDataId) throws MOException;

	/**
	 * Retrieves one of the following, based on the table id, from a library:
	 * <ul>
	 * <l>Reference Table</l>
	 * <l>Customer Table</l>
	 * <l>Uploaded Table</l>
	 * </ul>
	 * 
	 * @param libraryName the library holding the tables
	 *
	 * @param selectedAttrs table metadata table id
	 * 
	 * @param optGrpDesc the SAS view id corresponding to a table metadata table id
	 *
	 * @param tableId the table id
	 * 
	 * @return DBTable object with either Reference, Customer, or Uploaded Table metadata
	 * 
	 * @throws MOException
	 */
	DBTable getUploadedTableContent(String libraryName, String selectedAttrs,
			String optGrpDesc, int tableId) throws MOException;

	/**
	 * Get all Marketing Optimization input data information, regardless of status, for all locales that can be used for external
	 * rest API queries
	 * 
	 * @param inputDataLibraryName for which to get input data information for all locales
	 * 
	 * @return List of input data information
	 * @throws MOException
	 */
	public List<InputDataInformationForPublicObjectUse> getInputDataInformationForPublicObjectUse(
			String inputDataLibraryName) throws MOException;

	/**
	 * Create a PDF summary or a PPTX summary from a list of provided identification methods to disk.
	 * 
	 * @param inputData object for which to generate a summary document
	 * 
	 * @param inputDataSummaryDocument contains the SAS view id corresponding to a table metadata table id and a list of 
	 * identification methods, such as SAS Button Metadata or OLE Object Metadata
	 * 
	 * @return the path of any generated chart image file
	 * 
	 * @throws MOException exceptions from SAS coding logic errors, encapsulate any SAS errors. Use the
	 * MOExceptionType to find the specific exception type and message.
	 */
	public String createSummaryPDF(InputData inputData, InputDataSummaryDocument inputDataSummaryDocument)
			throws MOException;

	/**
	 * Retrieves the MOLockImpl associated with the specified inputDataId
	 * 
	 * @param inputDataId is the input id to query
	 * 
	 * @return MOLockImpl (possibly with property lockAvailable with value true if not locked. Never returned null. 
	 */
	MOLockImpl queryLock(int inputDataId) throws MOException;

	/**
	 * Queries lock and set user if lock is available.
	 * 
	 * @param inputDataId to upload with lock
	 * 
	 * @param sessionId user session that is being used to do the upload
	 * 
	 * @param bIgnoreLock boolean 
	 * 
	 * @return ValidateInputDataResult
	 * 
	 * @throws MOException
	 */
	ValidateInputDataResult queryLockForUpload(Integer inputDataId, String sessionId, boolean bIgnoreLock) throws MOException;

	/**
	 * Determines if inputDataId exists, returns true if it does
	 * 
	 * @param inputDataId
	 * 
	 * @return boolean 
	 * 
	 * @throws MOException
	 */
	boolean inputDataExists(int inputDataId) throws MOException;

	/**
	 * Get the Marketing Optimization input Data schedule definition
	 * 
	 * @param inputDataId for which to get schedule information
	 * 
	 * @return InputDataSchedule containing a RefreshSchedule and an OptimizationSchedule
	 * 
	 * @throws MOException
	 */
	InputDataSchedule getInputDataSchedule(Integer inputDataId) throws MOException;
	
	/**	 
	 * Use stored process to set specified Input Data status and clear
	 * ScheduledCancellationStatus and FutureRefreshPending. The StoredProcesReturnValue object has
	 * status of either ProcessComplete or CriticalError. 
	 * 
	 * Marketing Automation uses the Scheduling Service which will change the status of the inputDataId to 
	 * Inized as soon as the Scheduling Service receives ScheduledCancellationStatus flag that is set initially 
	 * when Marketing Optimization is waiting for the correct status. Use this method with ProcessingComplete to 
	 * inform the Scheduling Service to do the now delayed status update. Use CriticalError when you have to 
	 * set the status to something else while the Scheduling Service is waiting for completion of a quit 
	 * or quitate job. With CriticalError, no Input Data sets are left locked.
	 * 
	 * @param inputDataId that needs status update. 
	 * 
	 * @param status is either PROCESS_COMPLETE or CRITITICAL_ERROR
	 * 
	 * @return StoredProcessReturnValue that contains status 
	 */
	public StoredProcessReturnValue setInputDataStatus(int inputDataId, InputDataStatus status);


	/**
	 * Queries lock and set username if lock is available.
	 * 
	 * @param inputDataId to upload with lock
	 * 
	 * @param session user session that is being used to do the upload
	 * 
	 * @param bIgnoreLock boolean 
	 * 
	 * @return ValidateInputDataResult
	 * 
	 * @throws MOException
	 */
	ValidateInputDataResult preLockForUpload(Integer inputDataId, String session, boolean bIgnoreLock) throws MOException;

	/**
	 * Only if lock is available, then release lock and remove user name.
	 * 
	 * This method will not attempt to release a lock if preLocked is false. 
	 * When this cancel the prelock function is called from one of the finally blocks in 
	 * multithreaded methods it can occur that no lock was ever created
	 * 
	 * @param inputDataId to upload with lock
	 *
	 * @param session user session that is being used to do the upload
	 * 
	 * @param bIgnoreLock boolean 
	 * 
	 * @return ValidateInputDataResult object
	 * 
	 * @throws MOException
	 */
	ValidateInputDataResult cancelPreLockForUpload(Integer inputDataId, String session, boolean bIgnoreLock) throws MOException;

	/**
	 * Retrieves the Input Data's Scenario statuses and counts
	 * 
	 * @param inputDataId which to get scenario status and count information
	 * 
	 * @return a InputDataScenarioCounts object
	 * @throws MOException
	 */
	InputDataScenarioCounts getInputDataScenarioCounts(int inputDataId)
			throws MOException;

	/**
	 * Determines if current user has all 4 permissions Read, Write, Delete, and Secure
	 * 
	 * @param inputDataId which to check current user permissions
	 * 
	 * @return a boolean object
	 * @throws MOException
	 */
	boolean hasAllEditPermissions (int inputDataId) throws MOException;

	/**
     * Gets the Input Data's details document
     * 
     * Uses one of the following three keys to search for the document.
     * 
     * INPUTDATA
     * CREDITUNION
     * DEMO
     * 
     * Normally this key would be set in the token file within the Marketing Optimization
     * group. However, DEMO specifically cannot be found until the Security package has run. 
     * Therefore DEMO is not used. If the INPUTDATA document is not found, then the CREDITUNION
     * is used by default. In other words, the CREDITUNION document is actually the default
     * document. It is completely possible to change CREDITUNION to something application specific
     * like INTERNALUSERS, and have that as the default and be the fallback key for INPUTDATA.
     * 
     * @param inputDataId for which to fetch a document
     * 
     * @param locale for which to use for the document name
     * 
     * @return MODocument
     */
	public MODocument getInputDataPDFDocument(int inputDataId, String locale);
}
