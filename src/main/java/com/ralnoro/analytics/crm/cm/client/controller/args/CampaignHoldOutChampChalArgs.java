/*
 * Adds both a hold-out configuration and a champion/challenger configuration to the inherited
 * campaignId, all read from one JSON body.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigVO;
import com.ralnoro.analytics.crm.cm.client.HoldOutConfigVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignHoldOutChampChalArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public HoldOutConfigVO holdout;
    /**
     * Either object stays null independently when its key is missing.
     */
    public ChampionChallengerConfigVO champChallenger;

}
