/*
 * Request argument holder carrying a campaign group definition with a new name and target folder,
 * all bound from JSON by field name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignGroupDefinitionVONameFolderArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public CampaignGroupDefinitionVO def;
    /**
     * Null when their keys are missing.
     */
    public String newName, folder;

}
