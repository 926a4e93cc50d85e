/*
 * Extends CampaignIdArgs, adding one champion/challenger configuration object to the inherited
 * campaignId binding from JSON.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignChampChalArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is missing.
     */
    public ChampionChallengerConfigVO champChallenger;

}
