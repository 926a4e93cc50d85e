package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;

import java.sql.Connection;
import java.util.List;

/**
 * Retrieves information for the optimization job schedules.
 *
 */
public interface IScheduledOptimizationJobDB {
    
    /**
     * Get all scenario optimization schedules.
     */
    public List<ScheduledOptimizationJob> getAllScheduledOptimizationJobs(Connection connection) throws MOException;

    /**
     * Get the scenario optimization schedules for a particular user.
     * @param userID the user start the optimization
     * @return the entire list of ScheduledOptimizationJob for the user.
     */
    public List<ScheduledOptimizationJob> getMyScheduledOptimizationJobs(Connection connection, int userID) throws MOException;

    
    /**
     * Get all scenario optimization schedules for all users.
     * @param connection ODS Connection
     * @param userId to determine the user's facets from the userContext object.
     * @param locale two letter locales, used to localize the "frequencyUnit" field.
     * @return a list with an entry for each schedule
     * @throws MOException 
     */
    public List<ScheduledOptimizationJob> getAllScheduledOptimizationJobs(Connection connection, int userId, String locale) throws MOException;


    /**
     * Returns scenario schedule data for a particular user.
     * 
     * @param connection ODS Connection
     * @param userId
     * @param locale two letter locales, used to localize the "frequencyUnit" field.
     * @return a list with an entry for each of the user's schedules
     * @throws MOException 
     */
    public List<ScheduledOptimizationJob> getMyScheduledOptimizationJobs(Connection connection, int userId, String locale) throws MOException;


   /**
     * This method retrieves specific job schedule data for given job id. If the user has LocalWriteAccess or isAdmin they
     * will be return information for this scenario.
     * @param connection
     * @param scenarioScheduleId job to receive data
     * @param locale designates the language used when creating the returned error messages and causes.
     * @return the scheduling object that contains schedule data about the given job
     *         (note - the scheduling object might return null)
     * @throws MOException 
     */
    public ScheduledOptimizationJob getScheduledOptimizationJob(Connection connection, int scenarioScheduleId, String locale) throws MOException;

}
