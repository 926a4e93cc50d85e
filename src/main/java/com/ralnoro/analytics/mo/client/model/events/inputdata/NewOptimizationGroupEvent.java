/*
 * Event object wrapping one CreateRefreshInputDataResult, set after the constructor passes 51 to
 * MOEventVO. The two refreshed events carry the same result type under a different field name.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;

public class NewOptimizationGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until the setter runs; the getter returns the stored object itself.
	 */
	private CreateRefreshInputDataResult createInputDataResult;

	public NewOptimizationGroupEvent()
	{
		super(51);
	}

	public CreateRefreshInputDataResult getCreateInputDataResult()
	{
		return createInputDataResult;
	}

	public void setCreateInputDataResult(CreateRefreshInputDataResult createInputDataResult)
	{
		this.createInputDataResult = createInputDataResult;
	}
}
