/*
 * Adds a hold-out configuration object to the campaignId inherited from CampaignIdArgs.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.HoldOutConfigVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignHoldOutArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent.
     */
    public HoldOutConfigVO holdout;

}
