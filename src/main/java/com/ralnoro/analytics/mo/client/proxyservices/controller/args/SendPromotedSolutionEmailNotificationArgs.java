/*
 * Carries a database id and a PromotedSolutionResultVO bound from JSON, with unknown properties
 * ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionResultVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendPromotedSolutionEmailNotificationArgs  extends BaseArgs {
    
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * Reads as 0 when omitted, since it is a primitive int.
     */
    public int dbId;
    public PromotedSolutionResultVO promotedSolutionResultVO;
}
