/*
 * Pairs one scenario value object with an int array of scenario ids; a body such as
 * {"scenarioIds": [1, 2]} leaves scenarioVO null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateComparisonReportXMLArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    public ScenarioVO scenarioVO;
    public int[] scenarioIds;    
}
