/*
 * Carries a scenario id, an input data id, an assignRequest flag, a lock key and an rmbAction flag
 * from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidatePreferredScenarioChangeArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public int scenarioId;
	public int inputDataId;
	/**
	 * False when omitted.
	 */
	public boolean assignRequest;
	public String moLockKey;
	public boolean rmbAction;
}
