package com.ralnoro.analytics.mo.model.scheduler;

/**
 * The IScheduledJob interface defines properties that need to be persisted to
 * reflect a schedule job.
 */
public interface IScheduledJob {
	
	/**
	 * Persisted view of a scheduled job; the OMR-missing flag is writable so it can be set after
	 * the job is checked.
	 */
	public String getName();
	
	public String getJobFlowId();
	
	public void setJobFlowId(String jobFlowId);
	
	public String getScheduleDescription();
	
	public void setScheduleDescription(String scheduleDescription);
	
	/**
	 * Returns the type of job, optimization or refresh.
	 * 
	 * @return job  type.
	 */
	public ScheduledJobType getScheduledJobType();
	
	public boolean isJobMissingInOMR();
	
	public void setJobMissingInOMR(boolean isJobMissingInOMR);

}
