/*
 * Carries a ScenarioVO together with a ScenarioSummaryDocumentVO, both bound from JSON with
 * unknown properties skipped.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ScenarioSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioCreateSummaryPDFArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public ScenarioVO scenarioVO;
    /**
     * The JSON key is scenarioSummaryDocument, without a VO suffix, and either field is null when
     * its key is absent.
     */
    public ScenarioSummaryDocumentVO scenarioSummaryDocument;
}
