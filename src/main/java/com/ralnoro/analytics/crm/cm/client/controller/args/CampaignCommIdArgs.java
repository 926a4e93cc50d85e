/*
 * Adds a communication id string to the campaignId inherited from CampaignIdArgs; both bind from
 * JSON.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignCommIdArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String communicationId;

}
