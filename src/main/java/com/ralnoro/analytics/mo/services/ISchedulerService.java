/*
 * Declares scheduling of jobs, either from a generic job request or directly for input data and
 * scenarios, and lookup, cancellation and deletion of jobs by name. It also checks the scheduler
 * type and whether a flow exists, and validates offset schedules for one scenario schedule or an
 * input data schedule.
 */
package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MOSchedulerException;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleValidationResult;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.scheduler.model.TimeEventInfo;

import java.util.List;

public interface ISchedulerService {

	/**
	 * The request overload returns a String, while the InputData and Scenario overloads return an
	 * object of the type they receive.
	 */
	String scheduleJob(IScheduleJobRequest scheduleJobRequest) throws MOException, MOSchedulerException;

	InputData scheduleJob(InputData inputData) throws MOException, MOSchedulerException;

	Scenario scheduleJob(Scenario scenario) throws MOException, MOSchedulerException;

	TimeEventInfo getSchedule(String jobName) throws MOException;

	boolean isJobRunning(String jobName) throws MOException;

	boolean containsFutureScheduledJobs(String jobName) throws MOException;

	void cancelJob(String jobName) throws MOException;

	/**
	 * Takes an instance name, which is kept apart from the job names the other methods use.
	 */
	void cancelJobInstance(String jobInstanceName) throws MOException;

	InputData deleteInputDataJob(InputData inputData) throws MOException;

	Scenario deleteScenarioJob(Scenario scenario) throws MOException;

	void deleteJob(String jobName) throws MOException;

	boolean isSchedulerOfTypeOsScheduler() throws MOException;

	boolean doesFlowExist(String flowName) throws MOException;

	/**
	 * The only method that takes a TimeEventInfo, the type getSchedule returns, and the only one
	 * with no checked exception.
	 */
	boolean isRecurIndefinitelyTimeEvent(TimeEventInfo timeEvent);

	ScheduleValidationResult validateOffsetSchedule(ScenarioSchedule scenarioSchedules) throws MOException;

	/**
	 * Both checks on an InputDataSchedule return lists of ScenarioConcise, whereas the
	 * single-scenario check returns a ScheduleValidationResult.
	 */
	List<ScenarioConcise> validateOffsetSchedules(InputDataSchedule currentSchedule) throws MOException;

	List<ScenarioConcise> validateRemoveOffsetSchedules(InputDataSchedule remainingSchedule) throws MOException;

}
