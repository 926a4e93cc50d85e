/*
 * Request argument holder carrying a campaign definition plus a new name and target folder, all
 * bound from JSON by field name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDefinitionVONameFolder extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public CampaignDefinitionVO definition;
    /**
     * Both stay null when their keys are missing.
     */
    public String newName, folder;

}
