/*
 * Event object holding one InputData, assigned after construction; the constructor passes 44 to
 * MOEventVO, and the getter returns null until setInputData runs.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class SubmittedInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public SubmittedInputDataEvent()
	{
		super(44);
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
