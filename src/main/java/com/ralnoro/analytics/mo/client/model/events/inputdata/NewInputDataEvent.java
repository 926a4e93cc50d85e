/*
 * Event object pairing an event owner id with an InputData, with 40 passed to MOEventVO. It has
 * the same owner id as InputDataEventVO but holds the model InputData rather than an InputDataVO.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class NewInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until setEventOwnerId is called, since int fields default to zero.
	 */
	private int eventOwnerId;

	private InputData inputData;

	public NewInputDataEvent()
	{
		super(40);
	}

	public int getEventOwnerId()
	{
		return eventOwnerId;
	}

	public void setEventOwnerId(int eventOwnerId)
	{
		this.eventOwnerId = eventOwnerId;
	}

	public InputData getInputData()
	{
		return inputData;
	}

	public void setInputData(InputData inputData)
	{
		this.inputData = inputData;
	}
}
