/*
 * Wraps a ScenarioElementsThatUseMeasureRequestVO for JSON binding and, like
 * LoadTableContentRequestVOArgs, does not extend BaseArgs.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureRequestVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioElementsThatUseMeasureRequestVOArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Null when the key is absent from the JSON.
	 */
	public ScenarioElementsThatUseMeasureRequestVO scenarioElementsThatUseMeasureRequestVO;
}
