/*
 * Bundles a copy-scenario request object with a lock key string; extra JSON keys are ignored, and
 * either field is null when its key is absent.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CopyScenarioArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    public CopyScenarioRequestVO copyScenarioRequestVO;
    public String moLockKey;

}
