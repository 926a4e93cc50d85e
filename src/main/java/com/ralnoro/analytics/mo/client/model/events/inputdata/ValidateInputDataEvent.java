/*
 * Event object holding one InputData, set after construction; the constructor passes 43 to
 * MOEventVO, and the getter yields null until setInputData is called.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class ValidateInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public ValidateInputDataEvent()
	{
		super(43);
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
