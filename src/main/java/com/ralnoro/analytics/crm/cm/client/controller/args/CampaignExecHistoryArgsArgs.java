/*
 * Adds a date range and a maximum count to the inherited campaignId.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignExecHistoryArgsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Either date stays null when its key is missing.
     */
    public Date startDate, endDate;
    /**
     * Primitive int: an absent key gives 0.
     */
    public int maxNumber;

}
