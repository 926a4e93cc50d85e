/*
 * Scenario creation body made of a scenario value object, a lock key and a saveAs flag, with
 * unknown keys ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateScenarioArgs extends BaseArgs
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public ScenarioVO         scenarioVO;
    /**
     * Primitive boolean, so omitting saveAs from the JSON means false.
     */
    public boolean            saveAs;
    public String             moLockKey;

}
