package com.ralnoro.analytics.mo.model.scheduler;

import com.ralnoro.scheduler.model.TimeEventInfo;

import java.io.Serializable;

/**
 * The IScheduleJobRequest interface defines the common elements for any job request.
 */
public interface IScheduleJobRequest extends Serializable
{

	/**
	 * Returns the job request type (optimize, refresh ...).
	 * 
	 * @return job request type.
	 */
	ScheduleRequestType getType();

	/**
	 * Return a unique id for this request.
	 * 
	 * @return entity id (i.e. scenario id or input data id).
	 */
	int getId();

	/**
	 * Return a name for this request.
	 * 
	 * @return entity name (i.e. scenario name or input data name).
	 */
	String getName();

	/**
	 * Return the scheduled event details.
	 * 
	 * @return time event details for scheduling the job.
	 */
	TimeEventInfo getTimeEvent();
}
