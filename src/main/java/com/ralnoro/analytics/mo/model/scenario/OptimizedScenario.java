package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.util.PromotedSolutionEmailMessage;

import java.io.Serializable;

/**
 * Once a scenario is optimized, information about the scenario and the e-mail
 * quest are stored here in case the user wants to send the e-mail to kick off a
 * quest. Here you keep the information until the user elects to send the
 * e-mail.
 * 
 */
public class OptimizedScenario implements Serializable {
	/**
	 * Both fields stay null until set; this class does not declare a serialVersionUID.
	 */
	private Scenario scenario;
	private PromotedSolutionEmailMessage promotedSolutionEmailMessage; 

	/**
	 * The scenario information
	 * @return the scenario
	 */
	public Scenario getScenario() {
		return scenario;
	}

	public void setScenario(Scenario scenario) {
		this.scenario = scenario;
	}

	public PromotedSolutionEmailMessage getPromotedSolutionEmailMessage() {
		return promotedSolutionEmailMessage;
	}

	public void setPromotedSolutionEmailMessage(
			PromotedSolutionEmailMessage promotedSolutionEmailMessage) {
		this.promotedSolutionEmailMessage = promotedSolutionEmailMessage;
	}

}
