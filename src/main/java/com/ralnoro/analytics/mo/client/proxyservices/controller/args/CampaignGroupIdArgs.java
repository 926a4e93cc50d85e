/*
 * Carries one campaign group id string from a JSON body; unknown keys are dropped, and an absent
 * campaignGroupId leaves the field null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignGroupIdArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String              campaignGroupId;
}
