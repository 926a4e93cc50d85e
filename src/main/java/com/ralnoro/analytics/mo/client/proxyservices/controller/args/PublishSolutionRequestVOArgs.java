/*
 * Wraps only a PublishSolutionRequestVO, without the lock key and flag that PublishSolutionArgs
 * adds, and skips unknown JSON properties.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishSolutionRequestVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is absent.
     */
    public PublishSolutionRequestVO publishSolutionRequestVO;

}
