/*
 * Adds a ScenarioVO list to the owner id and InputDataVO inherited from InputDataEventVO. The list
 * is stored as given, without copying.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;

import java.util.List;

public class InputDataSchedulerEventVO extends InputDataEventVO
{
	private static final long serialVersionUID = 1L;

	private List<ScenarioVO> inputDataScenarios;

	public List<ScenarioVO> getInputDataScenarios()
	{
		return inputDataScenarios;
	}

	public void setInputDataScenarios(List<ScenarioVO> inputDataScenarios)
	{
		this.inputDataScenarios = inputDataScenarios;
	}

}
