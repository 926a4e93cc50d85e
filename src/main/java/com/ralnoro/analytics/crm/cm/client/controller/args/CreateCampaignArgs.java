/*
 * Request body pairing a CampPrefsVO with a CampaignDefinitionConciseVO; it extends BaseArgs
 * rather than CampaignIdArgs, and Jackson binds both fields by property name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CampPrefsVO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying campPrefs, definition; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateCampaignArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Each of the two fields stays null when its JSON property is absent.
     */
    public CampPrefsVO campPrefs;
    public CampaignDefinitionConciseVO definition;

}
