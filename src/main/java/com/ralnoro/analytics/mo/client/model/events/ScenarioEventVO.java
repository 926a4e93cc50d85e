/*
 * Scenario event for user-targeted broadcasts. It adds the scenario owner, an input data name and
 * a ScenarioVO to the owner and recipient data from UserSpecificEventVO. The no-argument
 * constructor leaves the type code at 0, so a scenario code must then be set.
 */
package com.ralnoro.analytics.mo.client.model.events;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;

/**
 * The ScenarioEventVO encapsulates the information
 * necessary to interpret the instance of a scenario-specific event
 * broadcast to users.
 */

public class ScenarioEventVO extends UserSpecificEventVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * owner and inputDataName start as empty strings, while scenarioVO stays null until set.
	 */
	private String owner = "";
	private String inputDataName = "";
	private ScenarioVO scenarioVO;
	
	public ScenarioEventVO() {
		super();
	}

	public ScenarioEventVO(int eventTypeCode) {
		super(eventTypeCode);
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	public String getInputDataName() {
		return inputDataName;
	}

	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}

	public ScenarioVO getScenarioVO() {
		return scenarioVO;
	}

	public void setScenarioVO(ScenarioVO scenarioVO) {
		this.scenarioVO = scenarioVO;
	}
}
