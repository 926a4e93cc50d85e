/*
 * Wraps one ScenarioVO for JSON binding, skipping properties the class does not declare.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown = true)
public class ScenarioVOArgs extends BaseArgs {
	
	@JsonIgnore
    private static final long serialVersionUID = 1L;

    // Null when the scenarioVO key is missing.
    public ScenarioVO scenarioVO;

}
