/*
 * Pairs one test case, a TestCaseVO, with one treatment, a TreatmentVO, each bound from its own
 * nested JSON object next to the inherited flow id.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with testCase, treatment; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowTestCaseTreatmentArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Either is null when its field is missing.
     */
    public TestCaseVO testCase;
    public TreatmentVO treatment;

}
