/*
 * Event object with one InputData field and its accessors, set after construction; the constructor
 * passes 52 to MOEventVO, a value not used by any other class here.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class SubmittedOptimizationGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public SubmittedOptimizationGroupEvent()
	{
		super(52);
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
