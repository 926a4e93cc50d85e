package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying campaignTypes, excludeFlowId; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignTypesExcludeFlowArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * A Set, so a type listed twice in the body is kept once. This class extends BaseArgs, so no
     * campaign id is read.
     */
    public Set<String> campaignTypes;
    public String excludeFlowId;

}
