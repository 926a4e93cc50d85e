/*
 * Request argument holder for one definition type string, bound from JSON; extra keys are skipped.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDefinitionTypeArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent.
     */
    public String defType;

}
