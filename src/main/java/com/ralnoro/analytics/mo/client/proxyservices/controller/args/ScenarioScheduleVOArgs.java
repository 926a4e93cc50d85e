/*
 * Wraps one ScenarioScheduleVO bound from JSON, ignoring unknown properties.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioScheduleVOArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Bound under the key scheduleVO, not scenarioScheduleVO, so a mismatched key is dropped and
	 * leaves this null.
	 */
	public ScenarioScheduleVO scheduleVO;
	
}
