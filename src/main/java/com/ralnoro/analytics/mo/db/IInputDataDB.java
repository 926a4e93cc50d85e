package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.inputdata.ContactHistoryDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataDefinition;
import com.ralnoro.analytics.mo.model.inputdata.InputDataMigrationConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataRefreshInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.OptimizationGroupDO;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.ScenarioInputDataInfo;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Retrieves input data questions from the database.
 *
 */
public interface IInputDataDB {

    /**
     * Shared query helper for single-value lookups. It must be set before any method that counts
     * or looks up ids is called.
     */
    public IDBQueryUtil getDbQueryUtil();    
    public void setDbQueryUtil(IDBQueryUtil queryUtil);
    
    /**
     * Validation message access. This is a concrete class, not an interface, so substitutes must
     * extend it.
     */
    public InputDataValidationMessagesDB getInputDataValidationMessagesDB();
    public void setInputDataValidationMessagesDB(InputDataValidationMessagesDB validationMessagesDB);
    
    /**
     * Separate access object for input data that also needs the optimization group tables. It is
     * set from outside like the other collaborators.
     */
    public IMOMAInputDataDB getMomaInputDataDB();
    public void setMomaInputDataDB(IMOMAInputDataDB momaInputDataDB);

    /**
     * Gets list of input data
     *
     * @param libraries
     * @param connection ODS for collaborative decisions connection.
     * @return list containing Input Data items
     * @throws MOException 
     */
    public List<InputData> getInputDataList(List<SASLibraryDO> libraries, Connection connection) throws MOException;

    /**
     * Returns a list of brief input data objects. A brief input data object only contains the input data name, input data id and
 business context name.
     *
     * @param connection ODS for collaborative decisions connection.
     * @param businessContextId  Business context id to filter the list. If the businessContextId is set to blank, the list will not be filtered.
     * @return List of brief input data objects
     * @throws MOException 
     */
    public List<InputDataConcise> getInputDataListConciseFormat(Connection connection, String businessContextId) throws MOException;
    
    /**
     * Returns a list of valid Input Data IDs.
     * @param connection ODS Connection
     * @param businessContextId optional businessContextId to filter the data. If the businessContextId is blank then the list will not be filtered.
     * @return list of InputDataConcise objects representing valid input data
     * @throws MOException 
     */
    public List<InputDataConcise> getValidInputDataListConciseFormat(Connection connection, String businessContextId) throws MOException;
    
    /**
     * Returns a brief input data object. A brief input data object only contains the input data name, input data id and
     * business context name.
     *
     * @param connection
     * @param inputDataId
     * @return brief input data object
     * @throws MOException 
     */
    public InputDataConcise getInputDataConcise(Connection connection, int inputDataId) throws MOException;


    /**
     * Gets list of Optimization Contact Processes (Groups). Only IN_PROGRESS optimizations are returned, allowing
     * the calling method to determine APPROVED status.
     * @param libraries
     * @param connection ODS for collaborative decisions connection.
     * @return list of InputData items.
     * @throws MOException 
     */
    public List<InputData> getOptimizationGroups(List<SASLibraryDO> libraries, Connection connection) throws MOException;

    /**
     * gets the input data from the database
     *
     * @param connection ODS for collaborative decisions connection. 
     * @param inputDataId id
     * @param campaignLibrary the SAS Library containing the Campaign table (source of selections)
     * @param customerLibrary the SAS Library containing the Customer table (target of selections)
     * @param historyLibrary the SAS Library containing the history table
     * @return input data item or null if the inputDataId can't be found in the database
     * @throws MOException 
     */
    public InputData getInputData(Connection connection, int inputDataId, 
                                  SASLibraryDO campaignLibrary, 
                                  SASLibraryDO customerLibrary, SASLibraryDO historyLibrary) throws MOException;


    /**
     * Gets and returns a HashMap where the Input Data questionId is the key and the value is a InputDataTableColumnMetadataNames object (no metadata information).
     *
     *
     * @param connection published ODS for collaborative decisions Connection.
     * @return HashMap containing of input data questionId and the value is a InputDataTableColumnMetadataNames
     *
     * @see InputDataTableColumnMetadataNames InputDataTableColumnMetadataNames.class
     * @throws MOException 
     */
    public Map<Integer, InputDataTableColumnMetadataNames> getInputDataMetadataNamesMap(Connection connection) throws MOException;


    /**
     * Stores and returns a InputDataTableColumnMetadataNames object (with no metadata information - just names).
     *
     * @param connection
     * @param inputDataId The id of the input data question.
     * @return the object having the names of the columns in the Customer
     *         and Campaign metadata tables.
     *
     * @see InputDataTableColumnMetadataNames InputDataTableColumnMetadataNames.class
     * @throws MOException 
     */
    public InputDataTableColumnMetadataNames getInputDataMetadataNames(Connection connection, int inputDataId) throws MOException;


    /**
     * Returns a list of the campaign library metadata ids for every unique input data.
     *
     * @param connection
     * @return  a list of the campaign library metadata ids for every unique input data.
     * @throws MOException 
     */
    public List<String> getInputDataCampaignLibraryMetadataIdList(Connection connection) throws MOException;


    /**
     * Returns a list of the customer library metadata ids for every unique input data.
     *
     * @param connection 
     * @return a list of the customer library metadata ids for every unique input data.
     * @throws MOException 
     */
    public List<String> getInputDataCustomerLibraryMetadataIdList(Connection connection) throws MOException;


    /**
     * Returns a list of the history metadata ids for every unique input data.
     *
     * @param connection
     * @return a list of the history metadata ids ordered for every unique input data.
     * @throws MOException 
     */
    public List<String> getInputDataHistoryLibraryMetadataIdList(Connection connection) throws MOException;


    /**
     * Returns a list of the campaign library metadata ids for every unique input data and optimization group.
     *
     * @param connection 
     * @return  a list of the campaign library metadata ids for every unique input data.
     * @throws MOException 
     */
    public List<String> getInputDataAndOptimizationGroupCampaignLibraryMetadataIdList(Connection connection) throws MOException;

    /**
     * Returns a list of the campaign library metadata ids of the optimization groups of a business context.
     *
     * @param connection 
     * @param businessContext the name of the business context of the optimization groups
     * @return a list of the campaign library metadata ids of the optimization groups.
     * @throws MOException 
     */
    public List<String> getOptimizationGroupCampaignLibraryMetadataIdList(Connection connection, String businessContext) throws MOException;

    /**
     * Returns a list of the customer library metadata ids for every unique input data and optimization group.
     *
     * @param connection 
     * @return  a list of the customer library metadata ids for every unique input data.
     * @throws MOException 
     */
    public List<String> getInputDataAndOptimizationGroupCustomerLibraryMetadataIdList(Connection connection) throws MOException;

    /**
     * Returns a list of the history metadata ids for every unique input data and optimization group.
     *
     * @param connection 
     * @return  a list of the history library metadata ids for every unique input data.
     * @throws MOException 
     */
    public List<String> getInputDataAndOptimizationGroupHistoryLibraryMetadataIdList(Connection connection) throws MOException;

    /**
     * Returns a list of unique OptimizationGroup's ids. This list is useful when searching for
     * all optimization groups at once.
     * @param connection
     * @return list of strings containing each OG's unique ID
     * @throws MOException 
     */
    public List<String> getAllOptimizationGroupIds(Connection connection) throws MOException;

    
    /**
     * Gets an OptimizationGroupDO object using a scenario id.
     *
     * @param connection the database connection
     * @param scenarioId
     * @return the optimization group associated with the scenario.
     * @throws MOException 
     */
    public OptimizationGroupDO getOptimizationGroupDOUsingScenarioId(Connection connection, int scenarioId) throws MOException;

    /**
     * Returns the input data SAS LIBRARY CAMPAIGN metadata id.
     *
     * @param connection 
     * @param inputDataId
     * @return the input data SAS LIBRARY CAMPAIGN metadata id. Returns blank if the id cannot be found in the database.
     * @throws MOException 
     */
    public String getInputDataCampaignLibraryMetadataId(Connection connection, int inputDataId) throws MOException;


    /**
     * Gets the input data SAS LIBRARY CUSTOMER metadata id.
     *
     * @param connection
     * @param inputDataId
     * @return the input data SAS LIBRARY CUSTOMER metadata id. Returns blank if the id cannot be found in the database.
     * @throws MOException 
     */
    public String getInputDataCustomerLibraryMetadataId(Connection connection, int inputDataId) throws MOException;


    /**
     * Returns the input data SAS LIBRARY HISTORY metadata id.
     *
     * @param connection
     * @param inputDataId
     * @return the input data SAS LIBRARY HISTORY metadata id. Returns blank if the id cannot be found in the database.
     * @throws MOException 
     */
    public String getInputDataHistoryLibraryMetadataId(Connection connection, int inputDataId) throws MOException;

    
    /**
     * Returns the input data id given the campaign library metadata id.
     *
     * @param connection
     * @param libraryMetadataId
     * @return the input data id. Otherwise, returns 0 if the id cannot be found in the database.
     * @throws MOException 
     */
    public int getInputDataIdUsingCampaignLibraryMetadataId(Connection connection, String libraryMetadataId) throws MOException;


    /**
     * Returns the input data id given the optimization group campaign library metadata id.
     *
     * @param connection 
     * @param OptimizationGroupId text string of the OptimizationGroupId (Uniquely identifies all OG's TABLEs)
     * @return the input data id. Otherwise, returns 0 if the id cannot be found in the database.
     * @throws MOException 
     */
    public int getInputDataIdUsingOptimizationGroupId(Connection connection, String OptimizationGroupId) throws MOException;

    
    /**
     * Gets the Channel Prohibitions (CommunicationAttributes) for the given input data.
     * @param connection
     * @param inputDataId
     * @return list of Channel Prohibitions
     * @throws MOException 
     */
    public List<CommunicationAttribute> getCharacterCommunicationAttributes(Connection connection, int inputDataId) throws MOException;


    /**
     * Checks if the input data name is unique for the input data type.
     *
     * @param connection
     * @param name
     * @param inputDataType
     * 
     * @return true if the name is unique, otherwise false.
     * @throws MOException 
     */
    public boolean isNameUnique(Connection connection, String name, String inputDataType) throws MOException;


    /**
     * Returns the Input Data Name given the inputDataId
     *
     * @param connection
     * @param inputDataId
     * @return name of the input data.
     * @throws MOException 
     */
    public String getInputDataName(Connection connection, int inputDataId) throws MOException;


    /**
     * Returns the value for the 'should attach summary document' column in the InputData table. This value determines
     * if the input data summary document will be attached to any of the input data scenarios.
     *
     * @param connection
     * @param inputDataId the id of the input data to find the attach_summary value for.
     * @return true if the input data summary document will be attached to any of the input data scenarios.
     * @throws MOException 
     */
    public boolean getInputDataShouldAttachSummaryDocument(Connection connection, int inputDataId) throws MOException;


    /**
     * Returns the Input Data Description given the inputDataId.
     *
     * @param connection
     * @param inputDataId
     * @return description of the input data.
     * @throws MOException 
     */
    public String getInputDataDescription(Connection connection, int inputDataId) throws MOException;

    
    /**
     * Get the status of the input data question. This will be one of the IN_PROGRESS, APPROVED or FAILED.
     * <br><br>
     * Note: This method does not return the status of an Optimization Group. Use getInputDataStatusUsingOptimizationGroupId() to
     * get the Optimization Group status.
     *
     * @param connection 
     * @param inputDataId
     * @return the status of the input Data.
     * @throws MOException 
     */
    public InputDataStatus getInputDataStatus(Connection connection, int inputDataId) throws MOException;

    
    /**
     * Get the status of the given optimization group.
     * @param connection
     * @param optimizationGroupId
     * @return the status of the optimization group
     * @throws MOException 
     */
    public InputDataStatus getInputDataStatusUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException;
    

    /**
     * Get the input data type to determine if this is manual input data or a optimization group.
     *
     * @param connection
     * @param inputDataId id to get type.
     * @return the type of the input Data.
     * @throws MOException 
     */
    public InputDataType getInputDataTypeUsingInputDataId(Connection connection, int inputDataId) throws MOException;
    
    /**
     * Get the input data type using the Optimization Group Id to determine the InputDataType.
     *
     * @param connection
     * @param optimizationGroupId the id to get type.
     * @return the type of the input Data.
     * @throws MOException 
     */
    public InputDataType getInputDataTypeUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException;


    /**
     * Gets the name of the optimization group being used to create the input data question for an optimization group.
     *
     * @param connection
     * @param optimizationGroupId the id of the optimization group
     * @return the name of the optimization group. Will return blank if not found.
     * @throws MOException 
     */
    public String getInputDataNameUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException;
    

    /**
     * Gets the name of the input data using the campaign library metadata id.
     *
     * @param connection
     * @param libraryMetadataId
     * @return the name of the input data. Will return blank if not found.
     * @throws MOException 
     */
    public String getInputDataNameUsingCampaignLibraryMetadataId(Connection connection, String libraryMetadataId) throws MOException;
    

    /**
     * Gets the subject id of the optimization group being used to create the input data question for the optimization group.
     *
     * @param connection
     * @param OptimizationGroupId the name of the optimization group id
     * @return the subject id being used to create the input data question for the optimization group. Returns blank if the optimization group
     * name cannot be found in the database.
     * @throws MOException 
     */
    public String getSubjectIdUsingOptimizationGroupId(Connection connection, String OptimizationGroupId) throws MOException;
    

    /**
     * Get number of customers in input data.
     *
     * @param connection
     * @param inputDataId the input data question id.
     * @return number of customers in input data
     * @throws MOException 
     */
    public int getNumberOfCustomersInInputData(Connection connection, int inputDataId) throws MOException;
    

    /**
     * Returns the number of historical records in the input data question.
     * @param connection
     * @param inputDataId the input data question id
     * @return number of historical records found in the input data question
     * @throws MOException 
     */
    public int getNumberOfHistoricalContactsInInputData(Connection connection, int inputDataId) throws MOException;


    /**
     * Returns a list of all PreferredScenarioAssignment objects associated with the specified inputDataId
     * @param connection
     * @param inputDataId the input data question id
     * @return list of PreferredScenarioAssignment objects
     * @throws MOException 
     */
    public List<PreferredScenarioAssignment> getPreferredScenarioAssignments(Connection connection, int inputDataId) throws MOException;
    
    
    /**
     * Returns a map of the PreferredScenarioAssignment objects associated with the specified
     * set of inputDataId.
     * @param connection
     * @param inputDataIds the input data question ids
     * @return Map with key = inputDataId and value = PreferredScenarioAssignment
     * @throws MOException 
     */
    public Map<Integer, PreferredScenarioAssignment> getPreferredScenarioAssignmentMultiple(Connection connection, Set<Integer> inputDataIds) throws MOException;


    /**
     * Returns the most recent PreferredScenarioAssignment object.
     * Returns null if no assignment found.
     * @param connection
     * @param inputDataId  input data question id of the chosen scenario.
     */
    public PreferredScenarioAssignment getPreferredScenarioAssignment(Connection connection, int inputDataId) throws MOException;

    
    /**
     * Return the most recently deleted Preferred Scenario Assignment.
     * @param connection
     * @param inputDataId
     * @param userId of the deleter
     * @return the most recent preferredAssignment, or null if not found.
     */
    public PreferredScenarioAssignment getMostRecentPreferredScenarioUnAssignment(Connection connection, int inputDataId, int userId) throws MOException;


    /**
     * Returns the PreferredScenarioAssignment object using the optimization group id.
     * <br><br>
     * If blank string passed as parameter, the method returns an empty PreferredScenarioAssignment object.
     *
     * @param connection
     * @param optimizationGroupId
     * @return If optimizationGroupId*==blank, returns an empty PreferredScenarioAssignment object, otherwise the PreferredScenarioAssignment object is returned.
     * @throws MOException if the uses passes in an invalid optimizationGroupId
     */
    public PreferredScenarioAssignment getPreferredScenarioAssignmentUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException;


    /**
     * Generate a Hashmap of all PreferredScenarioAssignments where the inputDataId is the key.
     *
     * @param connection 
     * @return all preferredScenarios or empty if none are found.
     * @throws MOException 
     */
    public Map<Integer, PreferredScenarioAssignment> getPreferredScenarioAssignmentsHashMap(Connection connection) throws MOException;


    /**
     * Gets the input data business context.
     *
     * @param connection
     * @param inputDataId the input data question id to get the business context name for.
     * @return the business context name. Returns a blank string if an invalid id is used, or if the Business Context cannot be found in the database.
     * @throws MOException 
     */
    public String getBusinessContext(Connection connection, int inputDataId) throws MOException;

    /**
     * Gets the inputData businessContextId using the inputDataId
     * @param connection
     * @param inputDataId
     * @return businessContextId, otherwise "" if cannot find the businesContextId
     * @throws MOException 
     */
    public String getBusinessContextId(Connection connection, int inputDataId) throws MOException;

    /**
     * Returns the input data timestamps. Timestamps include when the input data question was created, when it was last
     * modified and when the inputData TABLEs were last modified.
     *
     * @param connection
     * @param inputDataId id to get the timestamps for.
     * @return input data timestamps, or null if not found.
     * @throws MOException
     */
    public InputDataTimestampsInfo getInputDataTimestamps(Connection connection, int inputDataId) throws MOException;
    

    /**
     * Returns input data timestamps for each optimization group that currently has runs in the progress.
     *
     * @param connection
     * @return timestamps for each optimization group - the libraryMetadataId and the id are set for the inputData value object
     * @throws MOException
     */
    public List<InputDataTimestampsInfo> getTimestampsInfoForOptimizationGroupsInProgress(Connection connection) throws MOException;
    

    /**
     * Returns common inputData information/metadata that is used when refreshing a scenario's inputData.
     *
     * @param connection
     * @param inputDataId
     * @return information for input data - customer and campaign library metadata ids, the history library metadata Id (could be blank), and the BCN object
     * @throws MOException 
     */
    public InputDataRefreshInfo getRefreshData(Connection connection, int inputDataId) throws MOException;


    /**
     * Gets and returns a list inputDataDefinition objects, each representing an inputData question.
     *
     * @param connection
     * @return the list of inputDataDefinition objects.
     * @throws MOException 
     */
    public List<InputDataDefinition> getAllInputDataDefinitions(Connection connection) throws MOException;


    /**
     * Checks if the input data question is an input data question that uses a priority-item format.
     *
     * @param connection
     * @param inputDataId the inputData to check
     * @return true if the inputData uses a priority-item format, otherwise false
     * @throws MOException 
     */
    public boolean isPriorityOptimization(Connection connection, int inputDataId) throws MOException;


    /**
     * Checks if the input data question is an input data question that contains a "Contact History Measure" measure.
     *
     * @param connection
     * @param inputDataId
     * @return true if the inputData contains a "Contact History Measure" measure, otherwise false
     * @throws MOException 
     */
    public boolean containsContactHistory(Connection connection, int inputDataId) throws MOException;

    /**
     * Returns a ContactHistoryDO for the specified inputDataId.
     * Returns null if the InputData is not a Contact History optimization.
     * @param connection
     * @param inputDataId
     * @return ContactHistoryDO or null if not a Contact History optimization
     * @throws MOException 
     */
    public ContactHistoryDO getContactHistory(Connection connection, int inputDataId) throws MOException;
    
    
    /**
     * Gets the OptimizationGroupId of the given inputDataId (must be an input TABLE for an Optimization Group)
     * @param connection
     * @param inputDataId
     * @return OptimizationGroupId, otherwise "" if cannot find the optimizationGroupId
     * @throws MOException 
     */
    public String getOptimizationGroupId(Connection connection, int inputDataId) throws MOException;
    
    /**
     * Determine if a given inputDataId is an Optimization Group or a general purported INPUT Data
     * @param connection ODS database connection
     * @param inputDataId identification of the InputData which may be an Optimization Group
     * @return true if an OptimizationGroup, otherwise false
     * @throws MOException 
     */
    public boolean isOptimizationGroup(Connection connection, int inputDataId) throws MOException;

    /**
     * Determine if a given inputDataId is an agent group or not
     * @param connection       database connection
     * @param inputDataId      InputData which may be an agent group
     * @return true if an agent group, otherwise false
     * @throws MOException 
     */
    public boolean isInputDataContainsAgents(Connection connection, int inputDataId) throws MOException;
    

    /**
     * Retrieves scenario input data information (contains info such as inputDataId and inputDataTypeId).
     *
     * @param connection
     * @param scenarioId
     * @return scenario input data information
     * @throws MOException 
     */
    public ScenarioInputDataInfo getScenarioInputDataInfo(Connection connection, int scenarioId) throws MOException;


    /**
     * Takes no connection, so the authorization level is found without a caller-supplied ODS
     * connection.
     */
    public AuthorizationLevel getInputDataAuthorizationLevel(int inputDataId) throws MOException;


    /**
     * Takes no connection either. The returned lock is the concrete MOLockImpl type, so callers
     * depend on that class.
     */
    public MOLockImpl retrieveLock(int inputDataId) throws MOException;


    /**
     * Counts the number of exiting scenarios associated with the inputDataId and returns the non-zero count.
     * If zero scenarios are found, the method returns 0.
     *
     * @param connection
     * @param inputDataId the id to count scenarios for.
     * @return count or 0 if not scenarios found.
     * @throws MOException 
     */
    public int countScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException;
    
    /**
     * Gets the counts of scenarios for each input data id in the specified list.  
     * The key of the returned Map is the input data id and value is the count of scenarios.
     * @param connection
     * @param inputDataIds Set containing the list of input data ids to count.
     * @return Map containing input data id as the key and the scenario count as the value.
     * @throws MOException 
     */
    public Map<Integer, Integer> countScenarioIdsAssociatedWithInputDataIds(Connection connection, 
            Set<Integer> inputDataIds) throws MOException;

    
    /**
     * Gets and returns the customer table columns names for the input data.
     *
     * @param libraryMetadataId
     * @return array of custom column names for the specified inputData.
     */
    public String[] getCustomerIdColumnNames(String libraryMetadataId);
    
    /**
     * Gets a list of columns names for the specified input data
     * @param libraryMetadataId
     * @return list of column names
     */
    public List<String> getCustomerIdColumnNamesList(String libraryMetadataId);
    
    
    /**
     * Create list of InputDataMigrationConcise objects for all input data.
     * @param connection
     * @return all InputDataMigrationConcise objects
     * @throws MOException 
     */
    public List<InputDataMigrationConcise> getInputDataMigrationConcise(Connection connection) throws MOException;
    

    /**
     * Returns a list of brief input data objects. A brief input data object only contains the input data name, input data id and
     * business context name.
     *
     * @param connection
     * @return List of brief input data objects
     * @throws MOException 
     */
    public List<InputDataConcise> getInputDataListConciseFormatREST(Connection connection) throws MOException;

    /**
     * Returns a brief input data object. A brief input data object only contains the input data name, input data id and
     * business context name.
     *
     * @param connection
     * @param inputDataId
     * @return InputDataConcise brief input data object specified by the inputDataId
     * @throws MOException 
     */
    public InputDataConcise getInputDataConciseREST(Connection connection, int inputDataId) throws MOException;
}
