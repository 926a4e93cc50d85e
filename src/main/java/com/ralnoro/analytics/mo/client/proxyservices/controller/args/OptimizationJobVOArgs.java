/*
 * Wraps one OptimizationJobVO bound from JSON, and properties the class lacks are skipped rather
 * than causing an error.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.OptimizationJobVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptimizationJobVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is missing.
     */
    public OptimizationJobVO optimizationJobVO;

}
