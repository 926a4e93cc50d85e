/*
 * Request argument holder that Jackson fills with one campaign definition object from JSON,
 * skipping keys that match no field.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDefinitionVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is missing.
     */
    public CampaignDefinitionVO definition;

}
