/*
 * Adds a list of communication id strings to the inherited campaignId; unknown JSON keys are
 * ignored.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignCommIdsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent.
     */
    public List<String> communicationIds;

}
