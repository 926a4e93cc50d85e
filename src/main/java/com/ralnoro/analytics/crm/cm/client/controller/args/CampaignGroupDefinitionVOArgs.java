/*
 * Request argument holder that Jackson fills with one campaign group definition from JSON,
 * ignoring keys that match no field.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CampaignGroupDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignGroupDefinitionVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Bound from the JSON key def; null when missing.
     */
    public CampaignGroupDefinitionVO def;

}
