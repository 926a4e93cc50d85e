/*
 * Event object carrying one InputData through a getter and setter; the constructor passes 41 to
 * MOEventVO, and the field stays null until set.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;

public class RenameInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private InputData inputData;

	public RenameInputDataEvent()
	{
		super(41);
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
