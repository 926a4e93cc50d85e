package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioInfo;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMigrationConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;

import java.sql.Connection;
import java.util.List;

/**
 * This class is responsible for retrieving scenario information from the ODS database.
 *
 */
public interface IScenarioDB {

    /**
     * Gets the user's list of available scenarios to be used as a scenario to copy from.
     *
     * @param connection ODS database connection
     * @param inputDataID      InputDataID value used to obtain all scenarios to be tested
     * @param includeAll       boolean
     * @return The user's list of possibly scenarios that can be used as a scenario to copy from.
     * @throws MOException 
     */
    public List<Scenario> getScenariosWithInputDataId(Connection connection, int inputDataID, boolean includeAll) throws MOException;


    /**
     * Get the list of scenarios from the current user (userId). The scenario is checked so that it occupies the current
     * time point.
     *
     * @param connection ODS Connection
     * @param userId current user
     * @return the scenarios a user created using basic information (ScenarioInfo)
     * @throws MOException 
     */
    public List<Scenario> getUserScenarioList(Connection connection, int userId) throws MOException;


    /**
     * Returns the scenario name.
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return The scenario name
     * @throws MOException 
     */
    public String getScenarioName(Connection connection, int scenarioId) throws MOException;


    /**
     * Returns the Input Data name.
     *
     * @param connection ODS Connection
     * @param inputDataId
     * @return the input data name.
     * @throws MOException 
     */
    public String getInputDataName(Connection connection, int inputDataId) throws MOException;


    /**
     * Gets the scenario states.
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return all scenario states with all other ScenarioInfo entities empty/null.
     * @throws MOException 
     */
    public Scenario getScenarioWithBasicInfo(Connection connection, int scenarioId) throws MOException;


    /**
     * Get a scenario using the scenario id.  Checks the scenario to occupy the current time point.
     *
     * @param connection ODS Connection
     * @param scenarioId key used to search the scenario
     * @return a scenario
     * @throws MOException, including when the scenarioID does not exists
     */
    public Scenario getScenario(Connection connection, int scenarioId) throws MOException;
    
    /**
     * Get the most current ScenarioStatus of the supplied scenarioId
     * @param connection database connection
     * @param scenarioId integer key identifying the scenario
     * @return a non-null value or throw an MOException
     * @throws MOException 
     */
    public ScenarioStatus getScenarioStatus(Connection connection, int scenarioId) throws MOException;

    /**
     * Returns the list of scenarios that match the input list of scenario ids and do not have SUBMITTED FOR EXECUTION status.
     * This list of scenarios can be used to delete the scenarios because thse scenarios are not part of
     * any active or completed optimizations.  An active optimization contains at least one OptimizationJob
     * with the SUBMITTED_FOR_EXECUTION status, because this status indicates it has not completed the
     * optimization job.
     *
     * @param connection ODS Connection
     * @param scenarioIds list containing the list of scenarios ids that should be tested for deletion
     * @return list of scenarios that match the ids in the input list and do not have an SUBMITTED_FOR_EXECUTION status.
     * @throws MOException 
     */
    public List<Scenario> getScenariosWithMatchingIdAndNotSubmittedStatus(Connection connection, int[] scenarioIds) throws MOException;

    
    /**
     * Returns the list of scenarios that match the input list of scenario ids
     *
     * @param connection  ODS database connection
     * @param scenarioIds list containing the list of scenarios ids that should be tested for deletion
     * @return list of scenarios that match the ids in the input list. 
     * @throws MOException 
     */
    public List<Scenario> getScenariosWithMatchingIds(Connection connection, int[] scenarioIds) throws MOException;

    
    /**
     * Returns true if the scenario input data question was created by the MO app.
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return true if the scenario's input data question was created by the MO app, otherwise false
     * @throws MOException 
     */
    public boolean isScenarioInputDataCreatedByMA(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Returns true if the scenario input data question is an optimization group
     * managed by the MO app.
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return true if the scenario's input data question is an optimization group
     * @throws MOException 
     */
    public boolean isScenarioInputDataAnOptimizationGroup(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Returns the associated scenario input data library metadata id.
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return scenario inputData library metadata id or blank if not found
     * @throws MOException 
     */
    public String getScenarioInputDataLibraryMetadataId(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * This provides a list of messages to the user about the customerIds
     * that have been removed from the inputData during the refresh.
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return information about the customerIds that have been removed from the inputData during the refresh.
     * @throws MOException 
     */
    public List<ScenarioWarningMessage> getScenarioRefreshMessages(Connection connection, int scenarioId) throws MOException;

    /**
     * Provides a list of messages to the user about the Contacts that have been truncated and the Measures that have been updated
     * during copy scenario.
     *
     * @param connection
     * @param oldScenarioId
     * @return list of messages about measure actions
     * @throws MOException 
     */
    public List<ScenarioWarningMessage> getCopyScenarioMessages(Connection connection, int oldScenarioId) throws MOException;

    /**
     * Gets the validation messages for the last scenario import that failed validation.
     *
     * @param connection ODS Connection
     * @return validation messages from the last scenario import that failed validation operation.
     * @throws MOException 
     */
    public List<ScenarioWarningMessage> getImportScenarioValidationMessages(Connection connection) throws MOException;


    /**
     * Get the name of the promoted market solution data set
     *
     * @param connection ODS Connection
     * @param scenarioId
     * @return data set name, or empty string if scenario case C not used or
     *         if the data set name is not found in any optimization process
     * @throws MOException 
     */
    public String getPromotedSolutionDataSetName(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Gets the scenario business context.
     *
     * @param connection
     * @param scenarioId
     * @return If the business context is null, returns a blank string, otherwise, the name of the business context.
     * @throws MOException 
     */
    public String getBusinessContext(Connection connection, int scenarioId) throws MOException;
    
    /**
     * Utility to get the businessContextId given the scenarioId
     * @param connection ODS DB connection
     * @param scenarioId (key process)
     * @return businessContextId otherwise, blank string if cannot find the businesContextId
     * @throws MOException 
     */
    public String getBusinessContextId(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Returns the InputData id associated with the scenarioId.
     *
     * @param connection
     * @param scenarioId used to search for the input data
     * @return id of the input data
     * @throws MOException 
     */
    public int getInputDataId(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Returns a lightweight list of ScenarioInfo objects that correspond to the list of scenarioIds in the method
     * parameter. Useful when you have a list of scenario Ids and do not want to retrieve the scenarios one-by-one.
     * 
     * @param connection database connection
     * @param scenarioIds user's scenario ids
     * @return A list field, <code>items</code>, of ScenarioInfo id, name and userId properties
     * @throws MOException 
     */
    public List<ScenarioInfo> getScenarioInfoListWithMatchingIds(Connection connection, List<Integer> scenarioIds) throws MOException;
    
    
    /**
     * Returns an array of user ids that use the specified input data.
     *
     * @param connection
     * @param inputDataId
     * @return list of user ids
     * @throws MOException 
     */
    public int[] getUserIdsThatUseInputData(Connection connection, int inputDataId) throws MOException;
    

    /**
     * Retrieves all user scenarios if includeAll=true, otherwise all user's scenarios will be retrieved with userName.
     *
     * @param connection
     * @param userName specified user's userName if includeAllScenarios parameter = false.
     * @param includeAll value used as a boolean value that determines if the method retrieves all scenarios or just the scenarios associated with specified the userName.
     * @return all user scenarios if includeAll=true, otherwise all user's scenarios will be retrieved with userName.  If userName not found, or valid, returns an empty list.
     * @throws MOException 
     */
    public List<ScenarioConcise> getScenarioConciseList(Connection connection, String userName, boolean includeAll) throws MOException;


    /**
     * Creates a list of brief scenario objects for the specified inputDataId.
     *
     * @param connection
     * @param inputDataId  the input data id used to find scenarios
     * @return a List containing the scenarioConcise objects
     * @throws MOException 
     */
    public List<ScenarioConcise> getScenarioConciseList(Connection connection, int inputDataId) throws MOException;


    /**
     * Gets a brief scenario.
     *
     * @param connection
     * @param scenarioId id of the scenario
     * @return brief scenario object for the scenarioId.
     * @throws MOException 
     */
    public ScenarioConcise getScenarioConcise(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Gets a boolean designating if the scenario name is unique for user and input data id.
     *
     * @param connection
     * @param scenarioName
     * @param inputDataId id used to check the scenario name associated with the inputDataId
     * @param userId id used to check that the user has the input data
     * @return true if the scenario is unique by name for the inputDataId, otherwise false.
     * @throws MOException 
     */
    public boolean isScenarioNameUniqueForInputDataAndUser(Connection connection, String scenarioName, int inputDataId, int userId) throws MOException;

    
    /**
     * Checks if the array of scenarios are associated with an input data question.
     *
     * @param connection
     * @param scenarioIds list of scenario ids being searched.
     * @return true if the scenarios are associated with an input data question, otherwise false
     * @throws MOException 
     */
    public boolean isScenariosAssociatedWithInputData(Connection connection, int[] scenarioIds) throws MOException;
    
    /**
     * Returns a list of scenarioId's associated with the input data question.
     * @param connection
     * @param inputDataId
     * @return list of scenarioId's of the associated input data question, or empty list if not found.
     * @throws MOException 
     */
    public List<Integer> getScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException;
    
    /**
     * Counts the scenarios associated with the inputDataId.
     * @param connection  ODS connection.
     * @param inputDataId Data Id of scenario
     * @return Integer count value
     * @throws MOException 
     */
    public int countScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException;

    /**
     * Gets the optimizationPromoteFlag associated with the scenario id.
     * @param connection ODS connection
     * @param scenarioId
     * @return the promote flag of the scenario.
     * @throws MOException 
     */
    public boolean getScenarioOptimizePromoteFlag(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Get the validation warnings for the market solution data set
     *
     * @param connection ODS Connection
     * @param libref
     * @return validation warnings if case C used or we cannot associate the data set
     *         with a offline optimization process record otherwise an empty list
     * @throws MOException 
     */
    public List<String> getExternalSolutionValidationMessagesInLibref(Connection connection, String libref) throws MOException;
    
    
    /**
     * Get the warnings from the market solution data set
     *
     * @param connection ODS Connection
     * @param libref
     * @return warnings if case C used or we cannot associate the data set with a offline
     *         optimization process record otherwise an empty list
     * @throws MOException 
     */
    public List<String> getExternalSolutionWarningMessagesInLibref(Connection connection, String libref) throws MOException;
    

    /**
     * Returns scenario schedule object if found.
     *
     * @param connection ODS Connection
     * @param scenarioId identify the schedule following rules specified in this method
     * @return The schedule for the scenarioId if the requesting user has write-access, otherwise null if not found or no write-access
     * @throws MOException 
     */
    public ScenarioSchedule getScenarioSchedule(Connection connection, int scenarioId) throws MOException;
    
    
    /**
     * Gets the entire scenario report.
     * 
     * @param scenario data
     * @return the report file stored in stored as a string
     * @throws MOException 
     */
    public String getReportFileContent(Scenario scenario) throws MOException;
    
    
    /**
     * Create list of ScenarioMigrationConcise objects.
     * Use the scenarioId method parameter to limit the results to a single scenarioId.
     * @param connection
     * @param scenarioId identifier for the scenario being migrated or 0 for all Scenarios
     * @return all ScenarioMigrationConcise objects or limited to just the specified scenarioId
     * @throws MOException 
     */
    public List<ScenarioMigrationConcise> getScenarioMigrationConcise(Connection connection, int scenarioId) throws MOException;
    
    /**
     * Returns both the countOfFullScenariosInInputData, countOfLaunchedScenariosInInputData 
     * and countOfPublishedScenariosInInputData values. These values are the number of 
     * scenarios of every state used to find and evaluate scenarios that exist/are associated 
     * with an input data question.
     * @param connection ODS Database connection
     * @param inputDataID input data id to get the 'full' scenario count.
     * @return scenario count information - countOfFullScenariosInInputData, countOfLaunchedScenariosInInputData and
     *          countOfPublishedScenariosInInputData for all user Scenarios
     * @throws MOException 
     */
    public InputDataScenarioCounts getInputDataScenarioCounts(Connection connection, int inputDataID) throws MOException;
    
    
    /**
     * Returns a list of scenario objects.
     *
     * @param connection
     * @return List of brief scenario objects
     * @throws MOException 
     */
    public List<ScenarioConcise> getScenarioListConciseFormatREST(Connection connection) throws MOException;

    /**
     * Returns a brief scenario object.
     *
     * @param connection
     * @param scenarioId
     * @return ScenarioConcise containing brief scenario object specified by the scenarioId
     * @throws MOException 
     */
    public ScenarioConcise getScenarioConciseREST(Connection connection, int scenarioId) throws MOException;

    /**
     * Creates a list of brief scenario objects for the specified inputDataId.
     *
     * @param connection
     * @param inputDataId  the input data id used to find scenarios
     * @return a List containing the scenarioConcise objects
     * @throws MOException 
     */
    public List<ScenarioConcise> getScenarioConciseListREST(Connection connection, Integer inputDataId) throws MOException;

    /**
     * Gets the optimization parameters for the scenarioId.
     * 
     * @param connection 
     * @param scenarioId
     * @return optimizationParameters
     * @throws MOException 
     */
    public OptimizationParameters getOptimizationParametersREST(Connection connection, int scenarioId) throws MOException;

}
