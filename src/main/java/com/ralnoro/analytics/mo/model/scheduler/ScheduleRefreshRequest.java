package com.ralnoro.analytics.mo.model.scheduler;

import com.ralnoro.scheduler.model.TimeEventInfo;

/**
 * The ScheduleRefreshRequest class defines the refresh request to be placed
 * into the queue.
 */
public class ScheduleRefreshRequest implements IScheduleJobRequest
{

	/**
	 * Refresh requests are keyed by input data rather than by scenario.
	 */
	private static final long serialVersionUID = 1L;

	/** the request type (scenario refresh, scenario refresh and optimize, ...) */
	private ScheduleRequestType type;

	/**
	 * Input data definition id used to access the properties for this input
	 * data.
	 */
	private int inputDataId;

	/** the input data name */
	private String inputDataName = "";

	/** the scheduling information, type of schedule and start date */
	private TimeEventInfo timeEvent;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getType()
	 */
	@Override
	public ScheduleRequestType getType()
	{
		return type;
	}

	/**
	 * Set the type of refresh job request.
	 * 
	 * @param type
	 *            the refresh type.
	 */
	public void setType(ScheduleRequestType type)
	{
		this.type = type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getId()
	 */
	@Override
	public int getId()
	{
		// The input data id serves as the request id, so it can coincide with a scenario id used
		// by an optimize request.
		return getInputDataId();
	}

	/**
	 * Return the input data id.
	 * 
	 * @return the input data id.
	 */
	public int getInputDataId()
	{
		return inputDataId;
	}

	/**
	 * Set the input data id for the request.
	 * 
	 * @param inputDataId
	 *            the input data id to be stored within the request.
	 */
	public void setInputDataId(int inputDataId)
	{

		this.inputDataId = inputDataId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getName()
	 */
	@Override
	public String getName()
	{
		// Unlike the optimize request, the name has no project prefix.
		return getInputDataName();
	}

	/**
	 * Return the input data name from this scheduling request.
	 * 
	 * @return the input data name.
	 */
	public String getInputDataName()
	{
		return inputDataName;
	}

	/**
	 * Set the input data name for the request.
	 * 
	 * @param inputDataName
	 *            the input data name to be stored within the request.
	 */
	public void setInputDataName(String inputDataName)
	{
		this.inputDataName = inputDataName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.model.scheduler.IScheduleJobRequest#getTimeEvent(
	 * )
	 */
	@Override
	public TimeEventInfo getTimeEvent()
	{
		return timeEvent;
	}

	/**
	 * Sets the scheduling information, type of schedule, and start date.
	 * 
	 * @param timeEvent
	 *            the scheduling information, type of schedule, and start date.
	 */
	public void setTimeEvent(TimeEventInfo timeEvent)
	{
		this.timeEvent = timeEvent;
	}

	@Override
	public String toString()
	{
		String value = "[job-type=" + type + " input-data-name=" + inputDataName + " input-data-id=" + inputDataId + "]";
		return value;
	}

}
