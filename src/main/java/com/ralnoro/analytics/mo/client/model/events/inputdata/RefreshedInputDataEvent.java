/*
 * Event object holding a CreateRefreshInputDataResult and a user's name, with 46 passed to
 * MOEventVO. RefreshedOptimizationGroupEvent has identical members and differs only in that
 * constant.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;

public class RefreshedInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setRefreshInputDataResult is called, so readers must allow for a missing result.
	 */
	private CreateRefreshInputDataResult refreshInputDataResult;
	/**
	 * Starts as an empty string, so the getter returns "" when no name was set.
	 */
	private String nameOfUserThatRefreshed = "";

	public RefreshedInputDataEvent()
	{
		super(46);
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
