/*
 * Event object holding a CreateRefreshInputDataResult and a user's name, with 54 passed to
 * MOEventVO. Its members match RefreshedInputDataEvent, so a change to one usually belongs in
 * both.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;

public class RefreshedOptimizationGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setRefreshInputDataResult is called; the getter returns the stored object, not a
	 * copy.
	 */
	private CreateRefreshInputDataResult refreshInputDataResult;
	/**
	 * Empty string by default, so the getter returns null only if the setter was given null.
	 */
	private String nameOfUserThatRefreshed = "";

	public RefreshedOptimizationGroupEvent()
	{
		super(54);
	}

	public String getNameOfUserThatRefreshed()
	{
		return nameOfUserThatRefreshed;
	}

	public void setNameOfUserThatRefreshed(String nameOfUserThatRefreshed)
	{
		this.nameOfUserThatRefreshed = nameOfUserThatRefreshed;
	}

	public CreateRefreshInputDataResult getRefreshInputDataResult()
	{
		return refreshInputDataResult;
	}

	public void setRefreshInputDataResult(CreateRefreshInputDataResult refreshInputDataResult)
	{
		this.refreshInputDataResult = refreshInputDataResult;
	}
}
