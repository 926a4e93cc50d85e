/*
 * Event object with a single InputData field and its accessors. It differs from
 * RefreshingInputDataEvent only in passing 53 rather than 45 to MOEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class RefreshingOptimizationGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public RefreshingOptimizationGroupEvent()
	{
		super(53);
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
