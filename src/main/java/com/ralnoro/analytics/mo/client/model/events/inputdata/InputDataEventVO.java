/*
 * Base event object holding an event owner id and an InputDataVO. The scheduler, upload and rename
 * VO events extend it and inherit both fields and their accessors.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;

/**
 * Declares no constructor, so the implicit one calls MOEventVO's no-argument constructor. The
 * sibling event classes instead pass a number.
 */
public class InputDataEventVO extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private int eventOwnerId;
	private InputDataVO inputDataVO;

	public int getEventOwnerId()
	{
		return eventOwnerId;
	}

	public void setEventOwnerId(int eventOwnerId)
	{
		this.eventOwnerId = eventOwnerId;
	}

	public InputDataVO getInputDataVO()
	{
		return inputDataVO;
	}

	public void setInputDataVO(InputDataVO inputDataVO)
	{
		this.inputDataVO = inputDataVO;
	}
}
