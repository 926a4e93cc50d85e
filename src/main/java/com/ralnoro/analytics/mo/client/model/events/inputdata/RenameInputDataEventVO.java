/*
 * Extends InputDataEventVO with the previous input-data name and a ScenarioVO list; the current
 * data and owner id come from the parent.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;

import java.util.List;

public class RenameInputDataEventVO extends InputDataEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Empty string until set, so a missing old name reads as "" rather than null.
	 */
	private String oldInputDataName = "";

	private List<ScenarioVO> inputDataScenarios;

	public String getOldInputDataName()
	{
		return oldInputDataName;
	}

	public void setOldInputDataName(String oldInputDataName)
	{
		this.oldInputDataName = oldInputDataName;
	}

	public List<ScenarioVO> getInputDataScenarios()
	{
		return inputDataScenarios;
	}

	public void setInputDataScenarios(List<ScenarioVO> inputDataScenarios)
	{
		// Keeps the caller's list itself rather than a copy, so later changes to it are visible
		// here.
		this.inputDataScenarios = inputDataScenarios;
	}

}
