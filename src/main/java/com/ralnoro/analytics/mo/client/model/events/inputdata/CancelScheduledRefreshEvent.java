/*
 * Event object that holds one InputData, filled in through the setter after construction; the
 * constructor passes 48 to MOEventVO, a value no other class in this package uses.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class CancelScheduledRefreshEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setInputData is called; the getter returns this stored reference, not a copy.
	 */
	private InputData inputData;

	public CancelScheduledRefreshEvent()
	{
		super(48);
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
