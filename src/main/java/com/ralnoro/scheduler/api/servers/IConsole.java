/*
 * Declares the console operations a scheduling server may offer: holding, releasing and triggering
 * flow definitions, killing, pausing and resuming running flow instances, reading a job instance's
 * standard output and error, and listing job renderers, running jobs and scheduled flows, each
 * failing with a SchedulerException.
 */
package com.ralnoro.scheduler.api.servers;

import java.util.List;

import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;

/**
 * A scheduling server that offers console operations on its flow definitions and on the running
 * instances of its flows.
 */
public interface IConsole {

	String getFlowDefinition(String flowDefinitionId) throws SchedulerException;

	boolean holdFlow(String flowDefinition) throws SchedulerException;

	boolean releaseFlow(String flowDefinition) throws SchedulerException;

	boolean triggerFlow(String flowDefinition) throws SchedulerException;

	/**
	 * Names an item instance inside a flow instance, so it acts on one item, while
	 * killFlowInstance acts on the whole instance.
	 */
	boolean killItemInstance(String flowInstance, String itemInstance) throws SchedulerException;

	boolean killFlowInstance(String flowInstance) throws SchedulerException;

	boolean pauseFlowInstance(String flowInstance) throws SchedulerException;

	boolean resumeFlowInstance(String flowInstance) throws SchedulerException;

	/**
	 * Needs both the flow instance and the job instance within it to pick one job's output.
	 */
	StringBuffer getStandardOut(String flowInstance, String jobInstance) throws SchedulerException;

	StringBuffer getStandardError(String flowInstance, String jobInstance) throws SchedulerException;

	List<JobRendererInfo> getJobRenderers(String schedulerId) throws SchedulerException;

	List<RunHistory> getRunningJobs(String schedulerId, String user) throws SchedulerException;

	List<ScheduledFlowInfo> getScheduledFlows(String schedulerId, String user) throws SchedulerException;
}
