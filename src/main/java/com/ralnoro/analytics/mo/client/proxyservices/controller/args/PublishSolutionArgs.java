/*
 * Pairs a PublishSolutionRequestVO with a lock key and an rmbAction flag, all bound from JSON with
 * unknown properties ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishSolutionArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public PublishSolutionRequestVO publishSolutionRequestVO;
    public String moLockKey;
    /**
     * Reads as false when the JSON omits it, so a missing flag cannot be told apart from an
     * explicit false.
     */
    public boolean rmbAction;
}
