/*
 * Extends InputDataEventVO with a ScenarioVO list and a ValidateInputDataResultVO. One event
 * therefore carries the input data, its scenarios and a validation result together.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;

import java.util.List;

public class InputDataUploadEventVO extends InputDataEventVO
{
	private static final long serialVersionUID = 1L;

	private List<ScenarioVO> inputDataScenarios;

	/**
	 * Null until setUploadResultVO is called, so readers must handle an event that carries no
	 * result.
	 */
	private ValidateInputDataResultVO uploadResultVO = null;

	public List<ScenarioVO> getInputDataScenarios()
	{
		return inputDataScenarios;
	}

	public void setInputDataScenarios(List<ScenarioVO> inputDataScenarios)
	{
		// Stores the caller's list reference, so any later change to that list shows through the
		// getter.
		this.inputDataScenarios = inputDataScenarios;
	}

	public ValidateInputDataResultVO getUploadResultVO()
	{
		return uploadResultVO;
	}

	public void setUploadResultVO(ValidateInputDataResultVO uploadResultVO)
	{
		this.uploadResultVO = uploadResultVO;
	}

}
