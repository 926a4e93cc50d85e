/*
 * Event object holding one InputData, set after construction; the constructor passes 45 to
 * MOEventVO, which is its only difference from the other single-InputData events here.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class RefreshingInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public RefreshingInputDataEvent()
	{
		super(45);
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
