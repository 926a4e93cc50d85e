/*
 * Holds one scenario id bound from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioIdArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key is scenarioID with a capital ID, and if it is absent or spelled otherwise the
	 * value stays 0.
	 */
	public int scenarioID;
	
}
