package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Retrieves optimization job information from the database.
 *
 */
public interface IOptimizationJobsDB {
    
    /**
     * Get the optimizations started for all scenarios.
     * @param connection ODS Connection
     * @param userID the user start the optimization
     * @return the entire list of OptimizationJob for the user.
     * @throws MOException 
     */
    public List<OptimizationJob> getMyOptimizationJobs(Connection connection, int userID) throws MOException;

    /**
     * Get the optimizations started for all scenarios whose associated optimization contact process has the same subjectId.
     * @param connection ODS Connection
     * @param userID the user start the optimization
     * @param subjectId only return job info for contact process with this subjectId
     * @return the entire list of OptimizationJob for the scenario.
     * @throws MOException 
     */
    public List<OptimizationJob> getMyOptimizationJobs(Connection connection, int userID, String subjectId) throws MOException;

    /**
     * Get IN_PROGRESS (submitted for execution) optimizations with matching scenarioIds.
     * @param connection ODS Connection
     * @param scenarioIds Array containing one or more all scenario ids
     * @return the entire list of OptimizationJob for the scenarios.
     * @throws MOException 
     */
    public List<OptimizationJob> getOptimizationJobsWithMatchingScenarioIds(Connection connection, int[] scenarioIds) throws MOException;
    
    /**
     * Get the optimizations started for all scenarios.
     * @param connection ODS Connection
     * @param scenarioId the scenario
     * @return the entire list of OptimizationJob for the scenario.
     * @throws MOException 
     */
    public List<OptimizationJob> getOptimizationJobsWithScenarioId(Connection connection, int scenarioId) throws MOException;
    
    /**
     * Get a map of the OptimizationHistory (Approved, Partially Approved, Failed) for the given list of OptimizationGroup id's.
     * @param connection ODS Connection 
     * @param optimizationGroupIds List of optimization group id's
     * @return  A Map with the key an OptimizationGroupId and the value an OptimizationHistory for that OptimizationGroupId
     * @throws MOException 
     */
    public Map<String, OptimizationHistory> getOptimizationHistory(Connection connection, List<String> optimizationGroupIds) throws MOException;

    /**
     * Gets the runs which have the provided scenario id and specific occurence number.
     * @param connection ODS Connection
     * @param scenarioId
     * @param occurrenceNum occurence number of the run
     * @return The OptimizationRun.
     * @throws MOException 
     */
    public OptimizationJob getOptimizationJobWithScenarioIdOccurrenceNum(Connection connection, int scenarioId, int occurrenceNum) throws MOException;

    /**
     * Gets the OptimizationRunBase using the publish library metadata id.
     * @param connection ODS Connection 
     * @param libraryMetadataId The id of the generated publish library.
     * @return The OptimizationRunBase, containing of all the optimization run information.
     * @throws MOException 
     */
    public OptimizationJob getOptimizationJobWithPublishLibraryMetadataId(Connection connection, String libraryMetadataId) throws MOException;

    /**
     * Gets the OptimizationRunBase using the olap cube metadata id.
     * @param connection ODS Connection
     * @param libraryMetadataId The metadata id of the OLAP cube.
     * @return The OptimizationRunBase, containing of all the optimization run information.
     * @throws MOException 
     */
    public OptimizationJob getOptimizationJobWithOlapCubeMetadataId(Connection connection, String libraryMetadataId) throws MOException;

    /**
     * Gets the OptimizationHistory status for the input data.
     * @param connection ODS Connection
     * @param inputDataID Id of the input data which may be an optimization group
     * @return OptimizationHistory status of Approved, Partially Approved or Failed
     * @throws MOException 
     */
    public OptimizationHistory getOptimizationHistory(Connection connection, int inputDataID) throws MOException;

    /**
     * Gets a list of OptimizationRunBases using the LASR library metadata id.
     * @param connection ODS Connection 
     * @param libraryMetadataId The id of the generated LASR library.
     * @return The list of OptimizationRunBases, containing all the optimization run information.
     * @throws MOException 
     */
    public List<OptimizationJob> getOptimizationJobsWithLasrLibraryMetadataId(Connection connection, String libraryMetadataId) throws MOException;


    /**
     * Get IN_PROGRESS (submitted for execution) optimization run with a matching ScenarioId and LasrTableName.<br>
     * @param connection ODS Connection
     * @param scenarioId Value used to search for optimization runs
     * @param LasrTableName Key used to filter optimization runs
     * @return Optimization Run list
     * @throws MOException 
     */
    public List<OptimizationJob> getOptimizationJobsWithWithScenarioIdAndLasrTableName(Connection connection, int scenarioId, String LasrTableName) throws MOException;
    
    /**
     * Gets a list of OptimizationRunBases using the scenario id and LASR library metadata id.
     * @param connection ODS Connection 
     * @param scenarioId The scenario id of the generated LASR library.
     * @param libraryMetadataId The id of the generated LASR library.
     * @return The list of OptimizationRunBases, containing all the optimization run information.
     * @throws MOException 
     */
    public List<OptimizationJob> getOptimizationJobsWithScenarioIdAndLasrLibraryMetadataId(Connection connection, int scenarioId, String libraryMetadataId) throws MOException;

    /**
     * Get the most recently started optimization job for the give scenario ID
     * @param connection ODS DB connection
     * @param scenarioID integer key process value
     * @return null when the scenarioID is zero or optimization job not found
     * @throws MOException 
     */
    public OptimizationJob getMostRecentOptimizationJobForScenarioId(Connection connection, int scenarioID) throws MOException;
}
