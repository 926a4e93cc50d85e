/*
 * Request argument holder for a single definition id string, bound from the JSON key of the same
 * name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDefinitionIdArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent.
     */
    public String definitionId;

}
