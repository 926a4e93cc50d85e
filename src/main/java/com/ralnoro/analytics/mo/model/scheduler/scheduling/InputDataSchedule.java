/*
 * Schedule for an input data load that adds a user-supplied submission time string, a job flow id
 * and the input data id to the recurrence settings inherited from Schedule. The full constructor
 * hands the numeric recurrence codes to the Schedule constructor, which turns them into the string
 * settings, and then stores the three extra values. No clone override exists, so Schedule.clone
 * copies these fields through Object.clone.
 */
package com.ralnoro.analytics.mo.model.scheduler.scheduling;

import java.io.Serializable;
import java.sql.Timestamp;

public class InputDataSchedule extends Schedule implements Serializable   {
	private static final long serialVersionUID = 1L;

	
	/**
	 * The string fields start empty rather than null, so an instance built with the no-argument
	 * constructor returns "" from their getters.
	 */
	private String dateTimeSentToSchedulerByUser = "";
	private String jobFlowId = "";
	private int inputDataId;
	
	public InputDataSchedule() {
		
	}
	
	public InputDataSchedule (int schedule_id, 
								int datastore_id,   						
								int recurrence_type,  							
								int recurrence_granularity,							
								int recurrence_frequency,							
								int recurrence_count_granularity,							
								String recur_on, 							
								int recurrence_count, 							
								Timestamp start_datetime,							
								Timestamp end_datetime,  
								String dateTimeSentToSchedulerByUser,
								String jobFlowId)
	{
		super (schedule_id, 
				datastore_id,   						
				recurrence_type,  							
				recurrence_granularity,							
				recurrence_frequency,							
				recurrence_count_granularity,							
				recur_on, 							
				recurrence_count, 							
				start_datetime,							
				end_datetime);
		// The Schedule constructor ignores datastore_id, so this assignment is the only place the
		// value is kept.
		this.inputDataId = datastore_id;
		this.dateTimeSentToSchedulerByUser = dateTimeSentToSchedulerByUser;
		this.jobFlowId = jobFlowId;
	}
	
	public String getDateTimeSentToSchedulerByUser() {
		return dateTimeSentToSchedulerByUser;
	}
	
	public void setDateTimeSentToSchedulerByUser(String dateTimeSentToSchedulerByUser) {
		this.dateTimeSentToSchedulerByUser = dateTimeSentToSchedulerByUser;
	}

	public String getJobFlowId() {
		return jobFlowId;
	}

	public void setJobFlowId(String jobFlowId) {
		this.jobFlowId = jobFlowId;
	}

	public int getInputDataId() {
		return inputDataId;
	}

	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

}
