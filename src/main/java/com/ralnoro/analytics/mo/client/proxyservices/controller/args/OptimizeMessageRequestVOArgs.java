/*
 * Wraps one OptimizeMessageRequestVO bound from JSON, where any property not declared here is
 * silently ignored during the read.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.OptimizeMessageRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptimizeMessageRequestVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON omits this key.
     */
    public OptimizeMessageRequestVO optimizeMessageRequestVO;

}
