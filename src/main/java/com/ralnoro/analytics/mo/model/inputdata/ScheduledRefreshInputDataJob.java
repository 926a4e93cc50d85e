/*
 * Describes a scheduled job that refreshes input data, exposed to the scheduler through
 * IScheduledJob with the refresh job type. Its name, id, description, job flow id and schedule
 * description are stored locally. Whenever a scheduled optimization job is attached, most of these
 * getters read from that job instead, so values set locally are then hidden. Owner, project and
 * scenario names come only from the attached job.
 */
package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;
import com.ralnoro.analytics.mo.model.scheduler.IScheduledJob;
import com.ralnoro.analytics.mo.model.scheduler.ScheduledJobType;

import java.io.Serializable;

/**
 * Represents a scheduled job that updates input data.
 */
public class ScheduledRefreshInputDataJob implements Serializable, IScheduledJob{
	private static final long serialVersionUID = 1L;

	private int inputDataId;
	private String inputDataName				= "";
	private String inputDataDescription			= "";
	private String jobFlowId 					= "";
	private String scheduleDescription 			= "";
	/**
	 * When non-null, this job takes precedence over the local fields in the getters and marks the
	 * refresh as part of a scheduled optimization.
	 */
	private ScheduledOptimizationJob scheduledOptimizationJob;
	private boolean jobMissingInOMR;
	
	public ScheduledRefreshInputDataJob() {
	}

	/**
	 * Unlike getInputDataName, this always returns the locally set name, even when a scheduled
	 * optimization job is attached.
	 */
	@Override
	public String getName() {
		return inputDataName;
	}

	@Override
	public ScheduledJobType getScheduledJobType() {
		return ScheduledJobType.REFRESH_JOB;
	}

	/**
	 * With an attached job whose description is X, this returns X even if the local description
	 * was set to Y; with no job attached it returns Y.
	 */
	public String getInputDataDescription() {
		return this.isIncludedInScheduledOptimization() ? 
				this.getScheduledOptimizationJob().getInputDataDescription(): 
				this.inputDataDescription;
	}

	public void setInputDataDescription(String inputDataDescription) {
		this.inputDataDescription = inputDataDescription;
	}

	/**
	 * Returns 0 when no job is attached and no id has been set, since the int field defaults to 0.
	 */
	public int getInputDataId() {
		return this.isIncludedInScheduledOptimization() ?
				this.getScheduledOptimizationJob().getInputDataId():
				this.inputDataId;
	}

	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	public String getInputDataName() {
		return this.isIncludedInScheduledOptimization()?this.getScheduledOptimizationJob().getInputDataName():
				this.inputDataName;
	}

	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}

	@Override
	public String getJobFlowId() {
		return this.isIncludedInScheduledOptimization() ? this.getScheduledOptimizationJob().getJobFlowId():
			this.jobFlowId;
	}

	@Override
	public void setJobFlowId(String jobFlowId) {
		this.jobFlowId = jobFlowId;
	}

	@Override
	public String getScheduleDescription() {
		return this.isIncludedInScheduledOptimization() ? this.getScheduledOptimizationJob().getScheduleDescription():
				this.scheduleDescription;
	}

	@Override
	public void setScheduleDescription(String scheduleDescription) {
		this.scheduleDescription = scheduleDescription;
	}

	/**
	 * The scheduled optimization job that uses this particular input data, if any.
	 */
	public ScheduledOptimizationJob getScheduledOptimizationJob() {
		return scheduledOptimizationJob;
	}

	public void setScheduledOptimizationJob(ScheduledOptimizationJob scheduledOptimizationJob) {
		this.scheduledOptimizationJob = scheduledOptimizationJob;
	}

	/**
	 * Indicates that this scheduled job is included as part of a scheduled optimization job.
	 */
	
	public boolean isIncludedInScheduledOptimization() {
		return this.scheduledOptimizationJob!=null;
	}
	
	/**
	 * Returns an empty string rather than null when no scheduled optimization job is attached; the
	 * project and scenario getters below follow the same rule.
	 */
	public String getOwner() {
		return this.scheduledOptimizationJob!=null ? this.scheduledOptimizationJob.getOwner():"";
	}

	public String getProjectName() {
		return this.scheduledOptimizationJob!=null ? this.scheduledOptimizationJob.getProjectName():"";
	}

	public String getScenarioName() {
		return this.scheduledOptimizationJob!=null ? this.scheduledOptimizationJob.getScenarioName():"";
	}

	@Override
	public boolean isJobMissingInOMR() {
		return this.jobMissingInOMR;
	}

	@Override
	public void setJobMissingInOMR(boolean jobMissingInOMR) {
		this.jobMissingInOMR = jobMissingInOMR;
	}

}
