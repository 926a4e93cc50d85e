/*
 * Event object holding one InputData, assigned through the setter after construction; the
 * constructor passes 47 to MOEventVO, and the field is null until set.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class ScheduleRefreshInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public ScheduleRefreshInputDataEvent()
	{
		super(47);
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
